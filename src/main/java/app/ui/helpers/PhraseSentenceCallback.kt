/*
 * Handles taps on phrase rows. State 0 toggles text-to-speech playback of the tapped sentence, and
 * any other state toggles the phrase's favorite status in a coroutine. For speech, it first sets
 * the engine's language from the saved preference, defaulting to "de". It then checks
 * fragment.speakingIndex and the isSpeaking and isProcessing flags of that sentence to decide
 * whether to stop the current sentence, start the tapped one, or both.
 */
package app.ui.helpers

import android.speech.tts.TextToSpeech
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.d_2
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.model.PhrasesSentences
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment

class PhraseSentenceCallback(
    private val fragment: PhraseFragment,
    private val state: Int
) : (PhrasesSentences, Int) -> Unit {

    override fun invoke(sentence: PhrasesSentences, position: Int) {
        when (state) {
            0 -> {
                val translateTo = fragment.prefManager.getStringOrDefault(
                    "phrase_trans_lang_code",
                    "de"
                )
                // The code is a language tag such as "fr-FR" (taken as a language name, no engine
                // supports it).
                val result = fragment.mTextToSpeechClient.setLanguage(
                    Locale.forLanguageTag(translateTo)
                )
                // If the engine lacks data for this locale or does not support it, a toast is
                // shown and nothing is spoken.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED
                ) {
                    fragment.activity?.let { activity ->
                        d_2.showToast(activity, fragment.getString(
                            R.string.speech_output_is_not_available
                        ))

                    }
                } else if (fragment.speakingIndex != -1) {
                    val sentences = fragment.phraseSentences!!
                    // A recorded index whose sentence is neither speaking nor processing is stale,
                    // so the tapped sentence starts at once.
                    if (!sentences[fragment.speakingIndex].isSpeaking && !sentences[fragment.speakingIndex].isProcessing) {
                        PhraseFragment.speakSentence(fragment, position, sentence)
                    } else {
                        // Tapping the sentence that is playing only stops it, while tapping
                        // another one stops the old sentence and starts the new one. For example,
                        // with speakingIndex 2, tapping row 5 stops 2 and speaks 5, but tapping
                        // row 2 only stops it.
                        fragment.stopSpeaking(fragment.speakingIndex)
                        if (fragment.speakingIndex != position) {
                            PhraseFragment.speakSentence(fragment, position, sentence)
                        }
                    }
                } else {
                    // With no index recorded, any utterance still queued in the engine is stopped
                    // before speaking.
                    fragment.mTextToSpeechClient.stop()
                    PhraseFragment.speakSentence(fragment, position, sentence)
                }

            }

            else -> {
                // The favorite toggle runs on Dispatchers.IO within the fragment's lifecycleScope.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    toggleFavoritePhrase(fragment, sentence, position)
                }
            }
        }
    }

}
