/*
 * Calls d_2.l() on the caller's dispatcher, then hands its result to voicePostAction on the main
 * dispatcher.
 */
package app.ui.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity

suspend fun VoiceTextActivity.voicePostSetup() {
    val isKorea = com.bumptech.glide.d_2.l()
    withContext(Dispatchers.Main) {
        voicePostAction(isKorea)
    }
}
