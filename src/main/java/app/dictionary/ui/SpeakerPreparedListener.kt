/*
 * Once preparation finishes, this starts the player stored on the activity rather than the
 * callback argument, and if that field is already null, nothing plays.
 */
package app.dictionary.ui

import android.media.MediaPlayer

import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity

class SpeakerPreparedListener(private val activity: DictionaryBrieflyDetailsActivity) : MediaPlayer.OnPreparedListener {
  override fun onPrepared(mediaPlayer: MediaPlayer) {
    activity.mediaPlayer?.start()
  }
}
