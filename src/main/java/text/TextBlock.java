/*
 * Recognized text block: the base receives the text, box, corner points and language code, and
 * this class adds a child list and a confidence score. One constructor copies these from an ML Kit
 * zzse source; the other takes ready-made values.
 */
package text;

import android.graphics.Rect;

import app.dictionary.listeners.AdEventHandler;

import com.google.android.gms.internal.mlkit_vision_text_common.zzbx;
import com.google.android.gms.internal.mlkit_vision_text_common.zzse;

import java.util.List;

import textbase.FailedTaskBlock;

public final class TextBlock extends FailedTaskBlock {
    public final List  elements;
    public final float confidence;

    public TextBlock(zzse source, float confidence) {
        // The source getters zze, zzc, zzf and zzd supply the base arguments in the same order as
        // the second constructor's text, box, corner points and language code.
        super(source.zze(), source.zzc(), source.zzf(), source.zzd());

        // Stores whatever zzbx.zza returns for the source's zzg list together with an
        // AdEventHandler(26).
        elements = zzbx.zza(source.zzg(), new AdEventHandler(26));
        this.confidence = confidence;
    }

    public final synchronized List getElements() {
        return elements;
    }

    public TextBlock(String text, Rect boundingBox, List cornerPoints, String languageCode,
                     List elements, float confidence) {
        super(text, boundingBox, cornerPoints, languageCode);
        this.elements = elements;
        this.confidence = confidence;
    }
}
