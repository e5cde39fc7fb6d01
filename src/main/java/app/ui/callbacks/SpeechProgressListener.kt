/*
 * Connects text-to-speech progress to a phrase list, using PhraseSentencesActivity for kind 0 and
 * PhraseFragment for every other kind. onStart marks the item at position as processing, and
 * onError posts a runnable with code 2 to the UI thread. onDone plays the synthesized file through
 * the target's MediaPlayer, changes the item from processing to speaking, and registers a
 * PlaybackCompletionListener. The target is cast inside every callback, so a kind that does not
 * match the target's type throws ClassCastException.
 */
package app.ui.callbacks

import android.speech.tts.UtteranceProgressListener
import app.ui.helpers.PhraseUpdateRunnable
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment

class SpeechProgressListener(
    private val target: Any,
    private val position: Int,
    private val file: File,
    private val kind: Int
) : UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {
        when (kind) {
            0 -> {
                val activity = target as PhraseSentencesActivity
                val x = PhraseSentencesActivity.INITIAL_INDEX
                activity.markProcessing(position)
            }
            else -> {
                val fragment = target as PhraseFragment
                val list = fragment.phraseList
                // A null phraseList throws NullPointerException here, before the refresh is
                // posted.
                list!![position].isProcessing = true
                // fragment.activity is null once the fragment is detached, and then no refresh is
                // posted.
                fragment.activity?.runOnUiThread(PhraseUpdateRunnable(fragment, position, 0))
            }
        }
    }

    override fun onError(utteranceId: String?) {
        when (kind) {
            0 -> {
                val activity = target as PhraseSentencesActivity
                activity.runOnUiThread(PhraseRunnable(activity,position,2))
            }
            else -> {
                val fragment = target as PhraseFragment
                fragment.activity?.runOnUiThread(app.ui.helpers.PhraseUpdateRunnable(fragment, position, 2))
            }
        }
    }

    override fun onDone(utteranceId: String?) {
        when (kind) {
            0 -> {
                val filePath = file.absolutePath
                val activity = target as PhraseSentencesActivity
                val x = PhraseSentencesActivity.INITIAL_INDEX
                try {
                    val durationRef = Ref.IntRef()
                    // setDataSource is called on the player exactly as returned, and prepare
                    // blocks the callback thread until the file is ready.
                    activity.getMediaPlayer().apply {
                        setDataSource(filePath)
                        prepare()
                        start()
                    }
                    durationRef.element = activity.getMediaPlayer().duration
                    // onDone is not called on the main thread, so the list item and the adapter
                    // are changed only inside runOnUiThread.
                    activity.runOnUiThread { activity.filterSentenceList[position].apply { isProcessing = false; isSpeaking = true }; activity.mAdapterPhraseSentence.notifyItemChanged(position) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // Kind 0 tells PlaybackCompletionListener that the third argument is the activity.
                activity.getMediaPlayer().setOnCompletionListener(PlaybackCompletionListener(position,0,activity))
            }
            else -> {
                val filePath = file.absolutePath
                val fragment = target as PhraseFragment
                try {
                    val durationRef = Ref.IntRef()
                    fragment.getMediaPlayer().apply {
                        setDataSource(filePath)
                        prepare()
                        start()
                    }
                    durationRef.element = fragment.getMediaPlayer().duration
                    // If the fragment is detached, the flag change and the notify are both
                    // skipped.
                    fragment.activity?.runOnUiThread { fragment.phrases!![position].apply { isProcessing = false; isSpeaking = true }; fragment.adapterPhraseSentence.notifyItemChanged(position) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // Kind 1 tells PlaybackCompletionListener that the third argument is the fragment.
                fragment.getMediaPlayer().setOnCompletionListener(PlaybackCompletionListener(position,1,fragment))
            }
        }
    }
}
