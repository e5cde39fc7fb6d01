/*
 * Clears the speaking mark of one conversation row when text-to-speech finishes that row. The TTS
 * engine calls these methods off the main thread, so the update is posted to the UI thread. If the
 * fragment has no activity any more, nothing happens.
 */
package app.dictionary.listeners

import android.speech.tts.UtteranceProgressListener
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment

/** Clears the spoken message's speaking state once its utterance ends, done or failed. */
class ConversationSpeechListener(
    private val fragment: ConversationsFragment,
    private val position: Int
) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {}

    override fun onDone(utteranceId: String?) {
        fragment.activity?.runOnUiThread { fragment.clearSpeakingState(position) }
    }

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) {
        fragment.activity?.runOnUiThread { fragment.clearSpeakingState(position) }
    }
}
