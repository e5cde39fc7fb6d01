/*
 * Recognized paragraph. The base fields come from the source's zzc, zza, zzd and zzb, and the
 * child list is what zzbx.zza returns for zze with an AdEventHandler(27). A second constructor
 * takes all values directly.
 */
package text;

import android.graphics.Rect;

import app.dictionary.listeners.AdEventHandler;

import com.google.android.gms.internal.mlkit_vision_text_common.zzbx;
import com.google.android.gms.internal.mlkit_vision_text_common.zzsa;

import java.util.List;

import textbase.FailedTaskBlock;

public final class TextParagraph extends FailedTaskBlock {

    public final List elements;

    public TextParagraph(zzsa source) {
        super(source.zzc(), source.zza(), source.zzd(), source.zzb());
        List elements = source.zze();
        this.elements = zzbx.zza(elements, new AdEventHandler(27));
    }

    public TextParagraph(String text, Rect boundingBox, List cornerPoints, String languageCode, List elements) {
        super(text, boundingBox, cornerPoints, languageCode);
        this.elements = elements;
    }
}
