/*
 * Rating bar that updates its stars when the rating changes. Stars whose tag index is above the
 * rating rounded up are cleared at once. Each other star gets a mode-0 FillRunnable, posted 15 ms
 * ahead under this bar's token.
 */
package translate.all.language.translator.cameratranslator.views.ratingbar;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.Iterator;

public class RotationRatingBar extends AnimatingRatingBar {

    public RotationRatingBar(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void onRatingChanged(float f) {
        // Drops fill steps still queued from an earlier change, so a quick series of changes does
        // not apply stale fills.
        if (this.pendingUpdate != null) {
            this.handler.removeCallbacksAndMessages(this.uniqueId);
        }
        Iterator it = this.partialViews.iterator();
        while (it.hasNext()) {
            PartialView partialView = (PartialView) it.next();
            // Each star's tag must hold its Integer index; a missing tag throws a
            // NullPointerException on unboxing.
            int intValue = ((Integer) partialView.getTag()).intValue();
            double ceil = Math.ceil((double) f);
            // Example: rating 2.5 rounds up to 3, so star 4 is reset and stars 1 to 3 are
            // scheduled, with star 3 filled to 5000.
            if (((double) intValue) > ceil) {
                partialView.resetFill();
            } else {
                this.pendingUpdate = new FillRunnable(intValue, ceil, partialView, f, 0);
                if (this.handler == null) {
                    this.handler = new Handler();
                }
                // Posting with uniqueId as the token lets the removal above cancel only this bar's
                // callbacks.
                this.handler.postAtTime(this.pendingUpdate, this.uniqueId, SystemClock.uptimeMillis() + 15);
            }
        }
    }
}
