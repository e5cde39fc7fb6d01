/*
 * Routes clicks on the quick-translate controls by action. Action 1 leaves the overlay and opens
 * MainActivity with an openDrawer extra. Any other value logs the click and calls openInMainApp.
 */
package app.overlay.listeners

import android.content.Intent
import android.util.Log
import android.view.View
import com.helper.language.utilitiess.isDoubleClick
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class QuickTranslateClickListener(
    private val service: TranslationWindowServiceKt,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                Log.d("ADS_QUICK_TRANSLATE", "click.")
                service.openInMainApp()
            }
            // This branch runs only when isDoubleClick() returns true, and otherwise the click
            // does nothing.
            1 -> if (isDoubleClick()) {
                // The popup and the overlay are removed before the activity starts.
                service.popupWindow?.dismiss()
                service.removeOverlay()
                val intent = Intent(service, MainActivity::class.java)
                // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("openDrawer", true)
                service.startActivity(intent)
            }
            else -> {
                Log.d("ADS_QUICK_TRANSLATE", "click.")
                service.openInMainApp()
            }
        }
    }
}
