/*
 * Collects a flow of stored lookups and writes each value, null included, into the view model's
 * LiveData; setValue requires collecting on the main thread.
 */
package app.dictionary.ui

import com.helper.language.database.dic.history.Recentt
import kotlinx.coroutines.flow.FlowCollector

/** Hands the stored lookup of the word (null when there is none) to the word screen. */
class RecentWordCollector(private val viewModel: DictionaryViewModel) : FlowCollector<Recentt?> {
    override suspend fun emit(value: Recentt?) {
        viewModel.recentLiveData.setValue(value)
    }
}
