/*
 * Reads the stored OCR source and target languages and swaps them when the flag stored under the
 * target's key is true. It then records the activity's current source and target in the two
 * recent-language lists. On the main dispatcher it checks the stored target again and either
 * refreshes the labels and starts the crossing card animations, or shows a toast asking for a
 * model download. Only the block inside withContext is moved to Main, so the preference writes
 * before it run on whatever dispatcher the caller uses.
 */
package app.ui.callbacks

import android.view.animation.AnimationUtils
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.CropperActivity

class CropperLanguageSaveTask(private val activity: CropperActivity) {
    suspend fun saveLanguages(){
        val appPreferences = d_2.j(activity)
        val source = appPreferences.getOcrSourceLanguage()
        val target = appPreferences.getOcrTargetLanguage()
        // Swap the stored OCR source and target when the target's flag is set
        val exists = appPreferences.getBooleanOrDefault(target, false)
        if (exists) {
            appPreferences.saveString("Translate from OCR", target)
            appPreferences.saveString("Translate to OCR", source)
        }
        appPreferences.updateLanguageSelection(activity.sourceLanguage, "recentResultLanguageOcr")
        appPreferences.updateLanguageSelection(activity.targetLanguage, "recentSelectedLanguagesOcr")
        withContext(Dispatchers.Main) {
            // The flag is read again after the possible swap, so it tests the new target. A
            // missing key counts as available here, unlike the false default used for the swap
            // test.
            val isModelAvailable = d_2.j(activity).getBooleanOrDefault(
                d_2.j(activity).getOcrTargetLanguage(), true)
            val binding = activity.mCropperBinding
            if (isModelAvailable) {
                val i = CropperActivity.INITIAL_STATE
                activity.updateLanguageLabels()

                val moveLeft =
                    AnimationUtils.loadAnimation(activity, R.anim.move_left_animation)
                val moveRight =
                    AnimationUtils.loadAnimation(activity, R.anim.move_right_animation)

                // Only moveLeft has a listener, so the dispatcher with code 1 is driven by the
                // target-side animation. Each Animation instance is shared by a card and its
                // label.
                moveLeft.setAnimationListener(AnimationListenerDispatcher(activity, 1))
                binding.sourceCard.startAnimation(moveRight)
                binding.sourceLabel.startAnimation(moveRight)
                binding.targetCard.startAnimation(moveLeft)
                binding.targetLabel.startAnimation(moveLeft)
            } else {
                d_2.showToast(activity, "Please download model for ${binding.targetLabel.text}")
            }
        }
    }
}
