/*
 * Handles a page-selection failure: it hides the list when a binding exists, shows a short
 * no-text-in-image toast, then goes back, which leaves the screen.
 */
package app.ui.callbacks

import android.widget.Toast
import app.util4.ViewUtils
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.SelectPagesToTranslateActivity

class SelectPagesErrorCoroutine(
    val activity: SelectPagesToTranslateActivity
) {
    @JvmName("run")
    suspend fun run(): Unit {
        val layout = activity.binding?.listLayout
        layout?.let { ViewUtils.gone(it) }
        Toast.makeText(activity, activity.getString(R.string.no_string_in_image), Toast.LENGTH_SHORT).show()
        // Runs even when the binding is null, so the screen always closes after the toast.
        activity.onBackPressed()
    }
}
