/*
 * Wraps one TextToSpeech engine, bound to a fixed engine package, and relays its utterance events
 * to a replaceable TTSListeners. The engine is created in the constructor but becomes usable only
 * after the asynchronous onInit succeeds, and that callback sets the rate, pitch and progress
 * listener. speakWord stops current speech, sets the locale and speaks, while shutDown releases
 * the engine.
 */
package com.helper.language.utilitiess

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.JvmStatic

class TextToSpeechUtils(private val appContext: Context, private var mTtsListeners: TTSListeners) : TextToSpeech.OnInitListener {
    interface TTSListeners {
        fun onStartTTs()
        fun onDoneTTs()
        fun onStopTTs()
    }

    private var mTts: TextToSpeech? = null

    init {
        initTTS()
    }

    fun availableLanguage(language: Locale) : Boolean {
        // True only for LANG_AVAILABLE, so country-level matches and a missing engine give false.
        return mTts?.isLanguageAvailable(language) == TextToSpeech.LANG_AVAILABLE
    }

    private fun initTTS() {
        mTts = TextToSpeech(appContext, this, "com.google.android.tts")
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            mTts!!.setSpeechRate(0.9f)
            mTts!!.setPitch(1.0f)

            // The listener is registered only on success, so after a failed init no listener
            // callback fires.
            mTts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onDone(utteranceId: String) {
                    mTtsListeners.onDoneTTs()
                }

                override fun onError(utteranceId: String) {
                    Log.e("TTS", "Error in TTS$utteranceId")
                    // Errors and stops both map to onStopTTs, so the caller sees a single stop
                    // signal besides onDoneTTs.
                    mTtsListeners.onStopTTs()
                }

                override fun onStart(utteranceId: String) {
                    mTtsListeners.onStartTTs()
                }

                override fun onStop(utteranceId: String?, interrupted: Boolean) {
                    super.onStop(utteranceId, interrupted)
                    mTtsListeners.onStopTTs()
                }

                override fun onError(utteranceId: String?, errorCode: Int) {
                    super.onError(utteranceId, errorCode)
                    Log.e("TTS", "Error in TTS$utteranceId$errorCode")
                    mTtsListeners.onStopTTs()
                }
            })
        } else {
            Log.e("TTS", "Failed to initialize TTS")
        }
    }

    fun checkSpeaking(): Boolean {
        return mTts!!.isSpeaking
    }

    fun shutDown() {
        mTts?.let {
            it.stop()
            it.shutdown()
        }
    }

    fun stopTTs() {
        mTts?.stop()
    }

    fun speakWord(word: String, language : Locale) {
        stopTTs()
        mTts?.language = language
        val params = HashMap<String, String>()
        // The legacy speak overload needs an utterance id for progress callbacks to fire, and with
        // this fixed id the callbacks cannot tell utterances apart.
        params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "UniqueID"
        mTts?.speak(word, TextToSpeech.QUEUE_FLUSH, params)
    }

    fun setListener(ttsListeners: TTSListeners) {
        mTtsListeners = ttsListeners
    }

    companion object {

        @JvmStatic
        fun getInstance(context: Context, ttsListeners: TTSListeners): TextToSpeechUtils {
            return TextToSpeechUtils(context, ttsListeners)
        }
    }

}
