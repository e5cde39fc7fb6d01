/*
 * Copies each bookmark list the repository emits into the view model's live data. flowOn moves
 * only the upstream work to IO, so callers must run this on the main thread for setValue.
 */
package app.dictionary.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class LoadBookmarksAction(private val viewModel: FavRecentViewModel) {
    suspend fun execute() {
        val flow = viewModel.repositorys.bookmark.flowOn(Dispatchers.IO)
        flow.collectLatest {
            viewModel.resultLiveData.setValue(it)
        }
    }
}
