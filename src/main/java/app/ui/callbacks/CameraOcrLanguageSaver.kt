/*
 * Swaps the stored OCR source and target languages when a stored flag checked against the target
 * is true. It then records the activity's result and selected languages under recent-list keys and
 * runs the swipe animation on the main thread. The storage steps run on whatever dispatcher the
 * caller uses.
 */
package app.ui.callbacks

import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.CameraActivity

class CameraOcrLanguageSaver(private val activity: CameraActivity) {
    suspend fun save() {
        val glide = d_2.j(activity)
        // Both values are read before either write, so the swap uses the original pair. For
        // example, from "en" and to "fr" store "fr" as the source and "en" as the target.
        val from = glide.getOcrSourceLanguage()
        val to = glide.getOcrTargetLanguage()
        // The target value itself is the key, with a default of false. When the check fails, only
        // the swap is skipped.
        if (glide.getBooleanOrDefault(to, false)) {
            glide.saveString("Translate from OCR", to)
            glide.saveString("Translate to OCR", from)
        }
        glide.updateLanguageSelection(
            activity.ocrResultLanguage,
            "recentResultLanguageOcr"
        )
        glide.updateLanguageSelection(
            activity.ocrSelectedLanguages,
            "recentSelectedLanguagesOcr"
        )

        // Starting view animations needs the main thread.
        withContext(Dispatchers.Main) {
            CameraSwipeAnimator(activity).animate()
        }
    }
}
