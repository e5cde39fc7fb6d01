/*
 * When playback finishes, this listener resets the list item at position and then resets its
 * owner's media player. Mode 0 means the target is PhraseSentencesActivity, and any other mode
 * means PhraseFragment.
 */
package app.ui.callbacks

import android.media.MediaPlayer
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment

class PlaybackCompletionListener(
    private val position: Int,
    private val mode: Int,
    private val target: Any
) : MediaPlayer.OnCompletionListener {
    /**
     * The mp argument is ignored. The player that gets reset is the one returned by the owner's
     * getMediaPlayer(), and after reset it must be set up and prepared again before it can play.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        when (mode) {
            MODE_PHRASE_ACTIVITY -> {
                val activity = target as PhraseSentencesActivity
                activity.resetItemState(position)
                activity.getMediaPlayer().reset()
            }
            else -> {
                val fragment = target as PhraseFragment
                fragment.resetItemState(position)
                fragment.getMediaPlayer().reset()
            }
        }
    }
    
    private companion object {
        const val MODE_PHRASE_ACTIVITY = 0
    }
}
