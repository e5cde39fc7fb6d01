/*
 * Text element whose text, bounding box, corner points and language code all go straight to the
 * FailedTaskBlock base; it adds no state of its own.
 */
package text;

import android.graphics.Rect;

import java.util.List;

import textbase.FailedTaskBlock;

public final class SimpleText extends FailedTaskBlock {

    public SimpleText(String text,
                      Rect boundingBox,
                      List cornerPoints,
                      String languageCode) {
        super(text, boundingBox, cornerPoints, languageCode);
    }

}
