package app.util3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuggestionSearchJob(
    private val viewModel: DictionaryViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        // Both the lookup and the handoff to wordResult run on IO.
        withContext(Dispatchers.IO) {
            SuggestionLoader(viewModel, query).invoke()
        }
    }

}
