/*
 * Shows crop progress as text: progressState.percent is multiplied by 1.46 and truncated, so 50
 * shows "73%". It throws when progressState is null.
 */
package app.ui.callbacks

import android.widget.TextView
import ocr2.ProgressValues
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity

class CropProgressUpdater(val activity: CropperActivity, val progressState: ProgressValues?) {
    suspend fun update() {
        (activity.binding.rotationAnimation as TextView).setText("" + (progressState!!.percent * 1.46).toInt() + "%")
    }
}
