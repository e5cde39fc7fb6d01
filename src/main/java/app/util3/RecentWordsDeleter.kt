/*
 * Removes all given words from the recent history in a single repository call.
 */
package app.util3

class RecentWordsDeleter(
    private val viewModel: DictionaryViewModel,
    private val words: ArrayList<String>
) {

    suspend operator fun invoke() {
        viewModel.repository.deleteRecent(words)
    }

}
