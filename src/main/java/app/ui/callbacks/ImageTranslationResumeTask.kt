package app.ui.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.ImageTranslationActivity

/**
 * Loads the overlay text on the main thread when a load is pending.
 */
class ImageTranslationResumeTask(val activity: ImageTranslationActivity) {
    suspend fun run() {
        // Both conditions must hold, or nothing is loaded. The load itself runs on the main
        // thread.
        if (com.bumptech.glide.d_2.l() && activity.mPendingLoad) {
            withContext(Dispatchers.Main) {
                LoadOverlayTextCoroutine(activity).run()
            }
        }
    }
}
