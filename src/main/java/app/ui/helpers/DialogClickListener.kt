package app.ui.helpers

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.ui.fragments.ConfirmationDialogueFragment

/**
 * Click listener for the confirmation dialog: mode 0 runs the confirm task on the
 * IO dispatcher and dismisses, any other mode only dismisses.
 */
class DialogClickListener(
    private val fragment: ConfirmationDialogueFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // This scope is not tied to the fragment's lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    DeleteDataCoroutine(fragment).run()
                }
                // This runs at once, so the dialog closes without waiting for the launched task.
                fragment.dismiss()
            }
            else -> fragment.dismiss()
        }
    }
}
