/*
 * On a playback error, this resets the speaker icon and releases and clears the activity's player.
 */
package app.dictionary.ui

import android.media.MediaPlayer
import android.widget.ImageView

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity

class SpeakerErrorListener(private val speakerIcon: ImageView, private val activity: DictionaryBrieflyDetailsActivity) : MediaPlayer.OnErrorListener {
  override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
    speakerIcon.setImageResource(R.drawable.volume_icon)
    activity.mediaPlayer?.release()
    activity.mediaPlayer = null
    // Returning false tells the framework the error was not handled, so any completion listener
    // set on the player is called afterwards.
    return false
  }
}
