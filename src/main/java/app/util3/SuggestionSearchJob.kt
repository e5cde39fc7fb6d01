/*
 * Runs SuggestionLoader on Dispatchers.IO. It also has the type suspend (CoroutineScope) -> Unit,
 * so an instance can be passed directly as a coroutine block.
 */
package app.util3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuggestionSearchJob(
    private val viewModel: DictionaryViewModel,
    private val query: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            SuggestionLoader(viewModel, query).invoke()
        }
    }

}
