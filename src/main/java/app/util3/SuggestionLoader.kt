/*
 * Fetches suggested words for query and posts them to wordResult, so it can run off the main
 * thread.
 */
package app.util3

class SuggestionLoader(
    private val viewModel: DictionaryViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        viewModel.wordResult.postValue(
            viewModel.repository.getSuggestedWords(query)
        )
    }

}
