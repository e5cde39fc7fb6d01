/*
 * Follows the repository's recent-word flow, reading it on IO, and hands each new list to
 * RecentWordsCollector; invoke suspends for as long as the flow keeps emitting.
 */
package app.util3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class RecentWordsObserver(private val viewModel: DictionaryViewModel) {

    suspend operator fun invoke() {
        viewModel.repository.getRecent()
            .flowOn(Dispatchers.IO)
            .collectLatest {
                RecentWordsCollector(viewModel).invoke(it)
            }
    }

}
