/*
 * Turns each word-lookup result into view model state. A Success stores its data, cast to
 * DictionaryWord, as the current wordState. An Error may first show a short toast and then always
 * clears wordState to null. A result of any other kind leaves wordState unchanged.
 */
package app.util3

import android.content.Context
import android.widget.Toast
import translate.all.language.translator.cameratranslator.R
import com.helper.language.dicc.DictionaryWord
import com.helper.language.networkk.RqusttResultt
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(
    private val viewModel: DictionaryViewModel,
    private val context: Context
) : FlowCollector<RqusttResultt> {

    override suspend fun emit(value: RqusttResultt) {
        if (value is RqusttResultt.Success) {
            viewModel.wordState.setValue(value.data as DictionaryWord)
        } else if (value is RqusttResultt.Error) {
            // Only the messages "2" and "3" show a toast; any other message clears the state
            // without one.
            when (value.exception.message) {
                "2" -> Toast.makeText(
                    context,
                    context.getString(R.string.the_operation_returned_an_error),
                    Toast.LENGTH_SHORT
                ).show()
                "3" -> Toast.makeText(
                    context,
                    context.getString(R.string.error_check_your_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }
            viewModel.wordState.setValue(null)
        }
    }

}
