package app.ui.callbacks

import android.widget.EditText
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.util3.SuggestionSearchJob
import app.dialog.DialogHelper
import app.media.AppBinding
import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

/**
 * Runnable that dispatches to the work matching its [action].
 *
 * @param target the object whose method the runnable invokes
 * @param action which piece of work to perform
 */
class ActionRunnable(
    private val target: Any,
    private val action: Int
) : Runnable {

    /**
     * Each branch casts target to its own type, so the action and target must be passed as a
     * matching pair or the cast throws. The library actions (3, 4 and the rest) are in
     * ActionRunnableLibraryCases.kt, out of the build; here any other action does nothing.
     */
    override fun run() {
        when (action) {
            ACTION_OPEN_PDF -> {
                val activity = target as SelectPagesToTranslateActivity
                // mainControl must be set before this runs; the !! throws if it is still null.
                activity.mainControl!!.openFile(activity.filePath)
            }
            ACTION_FETCH_SUGGESTIONS -> {
                val fragment = target as DictionaryFragment
                val viewModel = fragment.settings
                // The query is read when the runnable runs, not when it was posted, so it reflects
                // the field's current text.
                val query = fragment.binding.searchInput.getText().toString()
                // Running in viewModelScope means the search is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch(
                    block = SuggestionSearchJob(
                        viewModel = viewModel,
                        query = query
                    )
                )
            }
            ACTION_RESET_JUMP_DIALOG_INPUT -> {
                val dialogHelper = target as DialogHelper
                // The steps run in order: clear the text, then take focus, then hide the keyboard.
                // Each step is skipped when the binding is null.
                val inputField: EditText? = (dialogHelper.jumpToPageBinding as AppBinding?)?.launcher as EditText?
                inputField?.text?.clear()
                val focusedView: View? = (dialogHelper.jumpToPageBinding as AppBinding?)?.launcher as EditText?
                focusedView?.requestFocus()
                val hideTarget: EditText? = (dialogHelper.jumpToPageBinding as AppBinding?)?.launcher as EditText?
                hideTarget?.let { ViewUtils.hideKeyboard(it) }
            }
        }
    }

    /**
     * These values must match the action numbers callers pass to the constructor.
     */
    companion object {
        private const val ACTION_OPEN_PDF = 0
        private const val ACTION_FETCH_SUGGESTIONS = 1
        private const val ACTION_RESET_JUMP_DIALOG_INPUT = 2
        private const val ACTION_START_DELEGATED_WORK = 3
        private const val ACTION_NOTIFY_LOTTIE_RESULT = 4
    }
}
