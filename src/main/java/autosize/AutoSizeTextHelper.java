/*
 * Shrinks a TextView's font so its text fits the view's inner width within its line limit, without
 * going below a floor size. create reads the view and optional styled attributes, then setEnabled
 * attaches a text watcher and a layout listener bound to the helper and runs autoSize at once;
 * disabling detaches them and restores the size captured at creation. autoSize measures the
 * displayed text with a scratch paint and, when it overflows, calls findLargestSize to
 * binary-search a size between zero and currentTextSize, then clamps the result up to minTextSize.
 */
package autosize;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import app.ui.callbacks.MultiTextWatcher;

import java.util.ArrayList;
import java.util.Iterator;

public final class AutoSizeTextHelper {
    /**
     * True only while an autoSize call is running; cleared before the listener pass at its end.
     */
    public boolean autoSizing;
    /**
     * Upper bound of the search and the size applied when the text already fits, in pixels; create
     * sets it to the view's starting size.
     */
    public float currentTextSize;
    public boolean enabled;
    /**
     * May stay null, in which case autoSize skips the listener pass.
     */
    public ArrayList listeners;
    public LayoutChangeListener layoutListener;
    /**
     * Floor in pixels that every autoSize result is clamped up to.
     */
    public float minTextSize;
    /**
     * Line limit; autoSize does nothing unless it is positive and not Integer.MAX_VALUE, and a
     * value of 1 selects plain width measurement instead of a wrapped layout.
     */
    public int maxLines;
    /**
     * The search stops once its low-to-high size range is narrower than this many pixels.
     */
    public float precision;

    /**
     * The view being sized; must be set before autoSize, setEnabled or setMinTextSize run.
     */
    public TextView performAutoSize;
    /**
     * Size in pixels restored when auto-sizing is turned off.
     */
    public float defaultTextSize;

    /**
     * Scratch paint copied from the view's paint before each measurement, so trial sizes are never
     * applied to the view's own paint.
     */
    public TextPaint textPaint;
    public MultiTextWatcher textWatcher;

    /**
     * Reads the view's size first so the listener pass at the end runs only when this call changed
     * it.
     */
    public final void autoSize() {
        float f2;
        TextView textView = this.performAutoSize;
        float textSize = textView.getTextSize();
        this.autoSizing = true;
        TextPaint textPaint = this.textPaint;
        float f3 = this.minTextSize;
        float f4 = this.currentTextSize;
        int i = this.maxLines;
        float f5 = this.precision;
        // A limit of zero, a negative limit or Integer.MAX_VALUE means there is no line cap to
        // fit, so the size is left alone.
        if (i > 0 && i != Integer.MAX_VALUE) {
            // Available width is the view width minus both paddings, e.g. 200 - 10 - 10 = 180 px;
            // a view not yet laid out gives zero or less and is skipped.
            int width = textView.getWidth() - textView.getPaddingLeft();
            int paddingRight = width - textView.getPaddingRight();
            if (paddingRight > 0) {
                CharSequence text = textView.getText();
                // Measures the text as it will be displayed, after the view's transformation
                // method.
                TransformationMethod transformationMethod = textView.getTransformationMethod();
                if (transformationMethod != null) {
                    text = transformationMethod.getTransformation(text, textView);
                }
                // Falls back to system resources when the view has no context.
                Context context = textView.getContext();
                Resources system = Resources.getSystem();
                if (context != null) {
                    system = context.getResources();
                }
                DisplayMetrics displayMetrics = system.getDisplayMetrics();
                textPaint.set(textView.getPaint());
                textPaint.setTextSize(f4);
                // Single line: only the measured width is compared, so with a 180 px width and
                // text measuring 210 px the search runs from 0 to currentTextSize.
                if (i == 1 && textPaint.measureText(text, 0, text.length()) > ((float) paddingRight)) {
                    f4 = findLargestSize(text, textPaint, paddingRight, i, 0.0f, f4, f5, displayMetrics);
                } else {
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size stays in pixels; the
                    // layout wraps at the available width and the search runs only if it needs
                    // more lines than the limit.
                    textPaint.setTextSize(TypedValue.applyDimension(0, f4, displayMetrics));
                    if (new StaticLayout(text, textPaint, paddingRight, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true).getLineCount() > i) {
                        f4 = findLargestSize(text, textPaint, paddingRight, i, 0.0f, f4, f5, displayMetrics);
                    }
                }
                // Clamps up to the floor, e.g. a found 14 px with minTextSize 21 px gives 21 px;
                // when nothing overflowed, currentTextSize itself is applied.
                if (f4 < f3) {
                    f2 = f3;
                } else {
                    f2 = f4;
                }
                textView.setTextSize(0, f2);
            }
        }
        this.autoSizing = false;
        ArrayList arrayList;
        // Listeners are visited only when the view's size now differs from the one read at the
        // start and the list exists.
        if (textView.getTextSize() != textSize && (arrayList = this.listeners) != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((AutoSizeListener) it.next()).getClass();
            }
        }
    }

    /**
     * Acts only on a real change, so repeated calls never attach the watcher or listener twice.
     * Enabling attaches both and sizes immediately; disabling detaches them and sets
     * defaultTextSize back in pixels.
     */
    public final void setEnabled(boolean z) {
        if (this.enabled != z) {
            this.enabled = z;
            LayoutChangeListener layoutChangeListener = this.layoutListener;
            MultiTextWatcher multiTextWatcher = this.textWatcher;
            TextView textView = this.performAutoSize;
            if (z) {
                textView.addTextChangedListener(multiTextWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                autoSize();
                return;
            }
            textView.removeTextChangedListener(multiTextWatcher);
            textView.removeOnLayoutChangeListener(layoutChangeListener);
            textView.setTextSize(0, this.defaultTextSize);
        }
    }

    /**
     * Converts f from TypedValue unit i to pixels and reruns autoSize only when the floor actually
     * changes; create passes unit 0, pixels.
     */
    public final void setMinTextSize(float f, int i) {
        TextView textView = this.performAutoSize;
        Context context = textView.getContext();
        Resources system = Resources.getSystem();
        if (context != null) {
            system = context.getResources();
        }
        float applyDimension = TypedValue.applyDimension(i, f, system.getDisplayMetrics());
        if (applyDimension != this.minTextSize) {
            this.minTextSize = applyDimension;
            autoSize();
        }
    }

    // Binary search between f2 and f3 for the largest text size that fits the width and line count.
    public static float findLargestSize(CharSequence charSequence, TextPaint textPaint, float f, int i, float f2, float f3, float f4, DisplayMetrics displayMetrics) {
        StaticLayout staticLayout;
        float f5;
        // Each call tries the midpoint, e.g. 20 for a range of 0 to 40, then recurses into the
        // lower half when the text overflows and into the upper half when it has room.
        float f6 = (f2 + f3) / 2.0f;
        textPaint.setTextSize(TypedValue.applyDimension(0, f6, displayMetrics));
        // Multi-line text is judged by a layout wrapped at the width; single-line text only by its
        // measured width.
        if (i != 1) {
            staticLayout = new StaticLayout(charSequence, textPaint, (int) f, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        } else {
            staticLayout = null;
        }
        if (i != 1) {
            // Too many lines: shrink, returning the low bound once the range is under the
            // precision f4.
            if (staticLayout.getLineCount() > i) {
                if (f3 - f2 < f4) {
                    return f2;
                }
                return findLargestSize(charSequence, textPaint, f, i, f2, f6, f4, displayMetrics);
            } else if (staticLayout.getLineCount() < i) {
                return findLargestSize(charSequence, textPaint, f, i, f6, f3, f4, displayMetrics);
            } else {
                // Exactly the limit: the widest line stands for the text's width.
                float f7 = 0.0f;
                for (int i2 = 0; i2 < staticLayout.getLineCount(); i2++) {
                    if (staticLayout.getLineWidth(i2) > f7) {
                        f7 = staticLayout.getLineWidth(i2);
                    }
                }
                f5 = f7;
            }
        } else {
            f5 = textPaint.measureText(charSequence, 0, charSequence.length());
        }
        // With range 0 to 40 and precision 0.5 the range halves 40, 20, 10, 5, 2.5, 1.25, 0.625,
        // 0.3125, and that last call returns its low bound: the largest midpoint that measured
        // narrower than the width, or the range start if none did.
        if (f3 - f2 < f4) {
            return f2;
        }
        if (f5 > f) {
            return findLargestSize(charSequence, textPaint, f, i, f2, f6, f4, displayMetrics);
        }
        if (f5 < f) {
            return findLargestSize(charSequence, textPaint, f, i, f6, f3, f4, displayMetrics);
        }
        // Reached only when the measured width equals the available width exactly.
        return f6;
    }

    public static AutoSizeTextHelper create(TextView textView, AttributeSet attributeSet, int i) {
        int i2;
        AutoSizeTextHelper autoSizeTextHelper = new AutoSizeTextHelper();
        // The watcher and layout listener are bound to this helper but attached only by
        // setEnabled(true).
        autoSizeTextHelper.textWatcher = new MultiTextWatcher(autoSizeTextHelper, 8);
        autoSizeTextHelper.layoutListener = new LayoutChangeListener(autoSizeTextHelper);
        // scaledDensity converts sp to pixels; the default floor is 8 sp, e.g. 21 px at a
        // scaledDensity of 2.625.
        float f2 = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
        autoSizeTextHelper.performAutoSize = textView;
        autoSizeTextHelper.textPaint = new TextPaint();
        float textSize = textView.getTextSize();
        if (autoSizeTextHelper.defaultTextSize != textSize) {
            autoSizeTextHelper.defaultTextSize = textSize;
        }
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        // A SingleLineTransformationMethod forces a limit of 1 whatever getMaxLines reports.
        if (transformationMethod == null || !(transformationMethod instanceof SingleLineTransformationMethod)) {
            i2 = textView.getMaxLines();
        } else {
            i2 = 1;
        }
        autoSizeTextHelper.maxLines = i2;
        autoSizeTextHelper.minTextSize = f2 * 8.0f;
        boolean z = true;
        // The starting size becomes the search's upper bound, so the search never tries anything
        // larger.
        autoSizeTextHelper.currentTextSize = autoSizeTextHelper.defaultTextSize;
        autoSizeTextHelper.precision = 0.5f;
        if (attributeSet != null) {
            // The current floor, truncated to int, is the default when the attribute is absent.
            int i3 = (int) autoSizeTextHelper.minTextSize;
            float f3 = autoSizeTextHelper.precision;
            Context context = textView.getContext();
            int[] iArr = AutoSizeAttrs.attrs;
            // The typed array is recycled before any value is applied, so all three values are
            // read first.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, iArr, i, 0);
            z = obtainStyledAttributes.getBoolean(2, true);
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, i3);
            float f4 = obtainStyledAttributes.getFloat(1, f3);
            obtainStyledAttributes.recycle();
            // getDimensionPixelSize already yields pixels, hence unit 0; this and a changed
            // precision may each run autoSize before setEnabled, while no watcher is attached yet.
            autoSizeTextHelper.setMinTextSize(dimensionPixelSize, 0);
            if (autoSizeTextHelper.precision != f4) {
                autoSizeTextHelper.precision = f4;
                autoSizeTextHelper.autoSize();
            }
        }
        // Since enabled starts false, passing false here changes nothing and the view keeps its
        // size.
        autoSizeTextHelper.setEnabled(z);
        return autoSizeTextHelper;
    }
}
