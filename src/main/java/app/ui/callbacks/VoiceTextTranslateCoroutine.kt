/*
 * When d_2.l() returns true and the activity reports no internet, presses its main button on the
 * main thread, but only if the input holds text after spaces and newlines are removed.
 */
package app.ui.callbacks

import app.util2.AppUtils
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity

suspend fun voiceTextTranslateCoroutine(activity: VoiceTextActivity) {
    if (d_2.l()) {
        if (activity.internetUnavailable) {
            val binding = activity.binding
            if (AppUtils.removeSpacesAndNewlines(binding.etInputText.text.toString()).length > 0) {
                // The click touches views, so it is switched to Main whatever dispatcher calls
                // this function.
                withContext(Dispatchers.Main) {
                    activity.clickMainButton()
                }
            }
        }
    }
}
