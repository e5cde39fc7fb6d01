/*
 * Trims the query and collects every emission of the repository flow with RecentWordCollector.
 */
package app.dictionary.ui

class RecentWordSearchAction(private val viewModel: DictionaryViewModel, private val query: String) {
  suspend fun run() {
    viewModel.dicRepository.getRecentWord(query.trim()).collect(RecentWordCollector(viewModel))
  }
}
