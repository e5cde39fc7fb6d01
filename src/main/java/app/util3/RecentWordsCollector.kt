/*
 * Pushes each list of Recentt rows it is given into the view model's speechResult.
 */
package app.util3

import com.helper.language.database.dic.history.Recentt

class RecentWordsCollector(private val viewModel: DictionaryViewModel) {

    suspend operator fun invoke(list: List<Recentt>) {
        viewModel.speechResult.setValue(list)
    }

}
