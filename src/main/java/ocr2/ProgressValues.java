/*
 * Bundles a Tesseract API handle, a percent value and two rectangles into final fields, with a
 * toString that prints everything except the handle.
 */
package ocr2;

import android.graphics.Rect;

import com.googlecode.tesseract.android.TessBaseAPI;

public final class ProgressValues {
    public final TessBaseAPI api;
    public final int percent;
    public final Rect wordRect;
    public final Rect textRect;

    public ProgressValues(TessBaseAPI api, int percent, Rect wordRect, Rect textRect) {
        this.api = api;
        this.percent = percent;
        this.wordRect = wordRect;
        this.textRect = textRect;
    }

    @Override
    public final String toString() {
        // The api field is left out, so logging a snapshot does not print the handle.
        return "ProgressValues{" +
                "percent=" + percent +
                ", wordRect=" + wordRect +
                ", textRect=" + textRect +
                '}';
    }
}
