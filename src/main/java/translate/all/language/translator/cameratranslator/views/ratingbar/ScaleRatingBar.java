/*
 * Rating bar that updates its stars the same way as the rotation variant but posts mode-1
 * FillRunnables. Its two-argument constructor goes through the parent constructor that leaves the
 * token and handler unset, then creates both itself.
 */
package translate.all.language.translator.cameratranslator.views.ratingbar;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.UUID;

public class ScaleRatingBar extends AnimatingRatingBar {
    public ScaleRatingBar(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public ScaleRatingBar(Context context, @Nullable AttributeSet attributeSet) {
        // Passes 0 as both the style attribute and defStyleRes to the four-argument parent
        // constructor.
        super(context, attributeSet, 0, 0);
        this.uniqueId = UUID.randomUUID().toString();
        this.handler = new Handler();
    }

    @Override
    public final void onRatingChanged(float f) {
        // Cancels queued fills from an earlier change, using this bar's token, before scheduling
        // new ones.
        if (this.pendingUpdate != null) {
            this.handler.removeCallbacksAndMessages(this.uniqueId);
        }
        Iterator it = this.partialViews.iterator();
        while (it.hasNext()) {
            PartialView partialView = (PartialView) it.next();
            int intValue = ((Integer) partialView.getTag()).intValue();
            double ceil = Math.ceil((double) f);
            // Example: rating 1.0 rounds up to 1, so star 1 is scheduled and filled to 10000 while
            // every later star is reset.
            if (((double) intValue) > ceil) {
                partialView.resetFill();
            } else {
                this.pendingUpdate = new FillRunnable(intValue, ceil, partialView, f, 1);
                if (this.handler == null) {
                    this.handler = new Handler();
                }
                // pendingUpdate keeps only the last runnable scheduled, but all of them share the
                // token, so the next change cancels them together.
                this.handler.postAtTime(this.pendingUpdate, this.uniqueId, SystemClock.uptimeMillis() + 15);
            }
        }
    }
}
