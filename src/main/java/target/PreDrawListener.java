/*
 * Waits before each draw for a view to be measured, and once both target dimensions are usable it
 * reports them to every pending size callback of the ViewTarget. It then removes the target's
 * layout listener and clears the callbacks, so the sizes are delivered once.
 */
package target;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import request.SingleRequest;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Held weakly so the observer registration does not keep the target alive; once the target is
     * collected, onPreDraw does nothing.
     */
    public final WeakReference<ViewTarget> targetRef;

    public PreDrawListener(ViewTarget target) {
      targetRef = new WeakReference<>(target);
    }

    @Override
    public boolean onPreDraw() {
      if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
        Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
      }
      ViewTarget target = targetRef.get();
      if (target != null) {
        ArrayList<SizeCallback> callbacks = target.callbacks;
        if (!callbacks.isEmpty()) {
          View view = target.view;
          // Padding is summed per axis, for example left 8 plus right 8 gives 16, and passed with
          // the measured size and the layout size to getTargetDimen; missing layout params count
          // as 0.
          int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
          ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
          int layoutWidth = layoutParams != null ? layoutParams.width : 0;
          int width = target.getTargetDimen(view.getWidth(), layoutWidth, horizontalPadding);
          int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
          ViewGroup.LayoutParams heightParams = view.getLayoutParams();
          int layoutHeight = heightParams != null ? heightParams.height : 0;
          int height = target.getTargetDimen(view.getHeight(), layoutHeight, verticalPadding);
          // Each size must be positive or Integer.MIN_VALUE before the callbacks are notified
          if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
            // Iterates over a copy, so a callback that changes the callbacks list during
            // onSizeReady cannot disturb the loop.
            for (SizeCallback cb : new ArrayList<>(callbacks)) {
              ((SingleRequest) cb).onSizeReady(width, height);
            }
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            // removeOnPreDrawListener throws on an observer that is no longer alive, hence the
            // check.
            if (viewTreeObserver.isAlive()) {
              viewTreeObserver.removeOnPreDrawListener(target.layoutListener);
            }
            target.layoutListener = null;
            callbacks.clear();
          }
        }
      }

      // Always true, so the pending draw is never cancelled.
      return true;
    }
}
