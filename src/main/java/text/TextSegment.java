/*
 * Holds a text string and a list of items, filled either from an ML Kit zzsg source or from
 * explicit values. items is a fresh ArrayList owned by the segment. Both constructors copy into it
 * with addAll, so later changes to the input list do not show here.
 */
package text;

import app.dictionary.listeners.AdEventHandler;

import com.google.android.gms.internal.mlkit_vision_text_common.zzbn;
import com.google.android.gms.internal.mlkit_vision_text_common.zzbx;
import com.google.android.gms.internal.mlkit_vision_text_common.zzsg;

import java.util.ArrayList;
import java.util.List;

public final class TextSegment {

    public final ArrayList items = new ArrayList();
    public final String text;

    public TextSegment(zzsg source) {
        String sourceText = source.zza();
        text = sourceText;
        List sourceItems = source.zzb();
        List mappedItems = zzbx.zza(sourceItems, new AdEventHandler(24));
        items.addAll(mappedItems);
    }

    public TextSegment(String text, zzbn items) {
        this.items.addAll(items);
        this.text = text;
    }
}
