/*
 * When playback ends, this restores the idle speaker icon, then releases the activity's player and
 * clears the field, so the activity no longer holds a released player.
 */
package app.dictionary.ui

import android.media.MediaPlayer
import android.widget.ImageView

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity

class SpeakerCompletionListener(private val speakerIcon: ImageView, private val activity: DictionaryBrieflyDetailsActivity) : MediaPlayer.OnCompletionListener {
  override fun onCompletion(mediaPlayer: MediaPlayer) {
    speakerIcon.setImageResource(R.drawable.volume_icon)
    activity.mediaPlayer?.release()
    activity.mediaPlayer = null
  }
}
