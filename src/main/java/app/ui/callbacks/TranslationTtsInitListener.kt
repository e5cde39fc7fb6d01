/*
 * Sets the speaking language of one of two TextToSpeech engines once that engine reports it is
 * ready. It uses the source or target language code held by TranslationDetailActivity.
 */
package app.ui.callbacks

import android.speech.tts.TextToSpeech
import java.util.Locale
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

// mode 0: input text engine, otherwise: translation engine
class TranslationTtsInitListener(
    val activity: TranslationDetailActivity,
    val mode: Int
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        when (mode) {
            // Any status other than SUCCESS leaves the engine's language unset here.
            0 -> if (status == TextToSpeech.SUCCESS) {
                val langFrom = Locale(activity.sourceLanguageCode)
                activity.mTtsInput.setLanguage(langFrom)
            }
            else -> if (status == TextToSpeech.SUCCESS) {
                val langTo = Locale(activity.targetLanguageCode)
                activity.mTtsTranslation.setLanguage(langTo)
            }
        }
    }
}
