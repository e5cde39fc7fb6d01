/*
 * Reacts to the text-to-speech engine finishing setup. Status -1 is TextToSpeech.ERROR, and on any
 * other status the code builds a list of English, French and Spanish (Spain) locales.
 */
package app.ui.callbacks;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import kotlin.collections.CollectionsKt;

import translate.all.language.translator.cameratranslator.ui.activities.TranslationFullScreenActivity;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    @Override
    public final void onInit(int i) {
        int zeroValue = TranslationFullScreenActivity.ZERO_VALUE;
        if (i != -1) {
            Locale locale = new Locale("es", "ES");
            CollectionsKt.listOf(new Locale[]{Locale.ENGLISH, Locale.FRENCH, locale});
        }
    }
}
