package app.util3

class RecentWordsCollector(private val viewModel: DictionaryViewModel) {

    suspend operator fun invoke(list: List<String>) {
        // Passes the list to speechResult as received, without filtering.
        viewModel.speechResult.k(list)
    }

}
