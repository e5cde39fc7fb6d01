/*
 * Starts the save on the IO dispatcher in the activity's lifecycle scope and returns at once, so
 * the tap does not wait for it. The coroutine is cancelled if the lifecycle is destroyed first.
 */
package app.ui.callbacks

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity

/**
 * The camera screen's swap button: the OCR pair is swapped and saved off the main thread, then
 * the labels trade places (CameraOcrLanguageSaver).
 */
class LanguageSwapAction(
    private val activity: CameraActivity,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            CameraOcrLanguageSaver(activity).save()
        }
    }
}
