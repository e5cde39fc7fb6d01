/*
 * Recognized text line built either from an ML Kit zzsc source or from explicit values. It adds a
 * confidence score and a child list to the FailedTaskBlock base fields.
 */
package text;

import android.graphics.Rect;

import app.dictionary.listeners.AdEventHandler;

import com.google.android.gms.internal.mlkit_vision_text_common.zzbn;
import com.google.android.gms.internal.mlkit_vision_text_common.zzbx;
import com.google.android.gms.internal.mlkit_vision_text_common.zzsc;

import java.util.ArrayList;
import java.util.List;

import textbase.FailedTaskBlock;

public final class TextLine extends FailedTaskBlock {

    public final float confidence;
    /**
     * Not final, unlike confidence, so it can be replaced after construction.
     */
    public       List  elements;

    public TextLine(zzsc source) {
        super(source.zze(), source.zzc(), source.zzf(), source.zzd());

        source.zzb();
        confidence = source.zza();
        List sourceElements = source.zzg();
        // A null child list from the source is replaced by an empty one before conversion, so
        // elements is set even when the source has no list.
        if (sourceElements == null) {
            sourceElements = new ArrayList();
        }
        elements = zzbx.zza(sourceElements, new AdEventHandler(25));
    }

    /**
     * Here the elements argument is a zzbn, stored directly as the list.
     */
    public TextLine(String text, Rect boundingBox, List cornerPoints, String languageCode,
                    float confidence, zzbn elements) {
        super(text, boundingBox, cornerPoints, languageCode);
        this.confidence = confidence;
        this.elements = elements;
    }
}
