/*
 * Implements the speech helper's callback interface for the dictionary tab with empty bodies, so
 * the start, done and stop events arrive and are dropped.
 */
package app.dictionary.listeners

import com.helper.language.utilitiess.TextToSpeechUtils
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

/**
 * The dictionary tab's speech engine listener. The tab shows no playing state, so a spoken word
 * starting, ending or being stopped changes nothing on screen.
 */
class SpeechInitListener(private val fragment: DictionaryFragment) : TextToSpeechUtils.TTSListeners {
    override fun onStartTTs() {}
    override fun onDoneTTs() {}
    override fun onStopTTs() {}
}
