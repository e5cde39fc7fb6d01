/*
 * Handles a tap on a phrase row. flowType 0 speaks the phrase through the activity's TextToSpeech
 * client, and any other value toggles the phrase's favourite state on the IO dispatcher. Speaking
 * sets the language first, then stops any phrase already being spoken or processed before
 * synthesizing the tapped one.
 */
package app.ui.callbacks

import android.speech.tts.TextToSpeech
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.PhrasesSentences
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity

class PhraseSpeakLambda(private val activity: PhraseSentencesActivity, private val flowType: Int) : Function2<PhrasesSentences, Int, Unit> {

    override fun invoke(phrasesSentences: PhrasesSentences, position: Int) {
        when (flowType) {
            0 -> {
                // The speech language comes from the stored "phrase_trans_lang_code" (a language tag
                // such as "fr-FR") and defaults to "de".
                val languageResult = activity.mTextToSpeechClient.setLanguage(Locale.forLanguageTag(d_2.j(activity).getStringOrDefault("phrase_trans_lang_code", "de")))
                // Missing or unsupported language data only shows a toast, and nothing is spoken.
                if (languageResult == TextToSpeech.LANG_MISSING_DATA || languageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                    d_2.showToast(activity, activity.getString(R.string.speech_output_is_not_available))
                } else {
                    if (activity.selectedIndex != -1) {
                        // Tapping the row that is already playing stops it and starts nothing, so
                        // the tap toggles playback; tapping another row stops the current one and
                        // starts the new one.
                        if (activity.filterSentenceList[activity.selectedIndex].isSpeaking || activity.filterSentenceList[activity.selectedIndex].isProcessing) {
                            activity.stopSpeaking(activity.selectedIndex)
                            if (activity.selectedIndex == position) {
                            } else {
                                PhraseSentencesActivity.synthesizeSentence(activity, position, phrasesSentences)
                            }
                        } else {
                            PhraseSentencesActivity.synthesizeSentence(activity, position, phrasesSentences)
                        }
                    } else {
                        // With no selected row, any ongoing speech is stopped before synthesizing.
                        activity.mTextToSpeechClient.stop()
                        PhraseSentencesActivity.synthesizeSentence(activity, position, phrasesSentences)
                    }
                }
            }
            else -> {
                // The launch is tied to the activity's lifecycle, so it is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.toggleFavouritePhrase(phrasesSentences)
                }
            }
        }
    }
}
