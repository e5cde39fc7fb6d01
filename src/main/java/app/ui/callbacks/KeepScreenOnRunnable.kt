package app.ui.callbacks

import android.view.WindowManager
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity

/**
 * Changes window flags, so it should run on the main thread, for example posted to a view.
 */
class KeepScreenOnRunnable(
    private val activity: VoiceTextActivity,
    private val type: Int
) : Runnable {
    // Type 0 releases the keep-screen-on flag, any other type sets it
    override fun run() {
        if (type == 0) activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
