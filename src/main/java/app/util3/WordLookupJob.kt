/*
 * Looks up the trimmed query and feeds each emitted result to a ResultCollector in the caller's
 * context.
 */
package app.util3

import android.content.Context

class WordLookupJob(
    private val viewModel: DictionaryViewModel,
    private val query: String,
    private val context: Context
) {

    suspend operator fun invoke() {
        viewModel.repository.getWord(query.trim())
            .collect(ResultCollector(viewModel, context))
    }

}
