/*
 * Runs one of five window or playback updates on TranslationFullScreenActivity, chosen by kind.
 * Kinds 0 and 1 set and clear the keep-screen-on flag. Kind 2 ends the speaking state, and 3
 * restores input while entering it. Any other value reports a playing error. The activity comes
 * first in this constructor.
 */
package app.ui.callbacks

import android.view.WindowManager
import com.bumptech.glide.d_2
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.TranslationFullScreenActivity

class FullScreenRunnable(
    private val activity: TranslationFullScreenActivity,
    private val kind: Int
) : Runnable {

    override fun run() {
        val b = activity
        when (kind) {
            0 -> b.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            1 -> {
                b.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            2 -> b.setSpeakingState(false)
            3 -> {
                b.showInputState()
                b.setSpeakingState(true)
            }
            else -> {
                // The error path shows a toast, then returns to input with speaking off.
                d_2.showToast(
                    b,
                    b.getString(R.string.encountering_a_playing_error)
                )
                b.showInputState()
                b.setSpeakingState(false)
            }
        }
    }
}
