/*
 * Copies each frame's value from a running ValueAnimator into a field of the switch and then
 * requests a redraw, so drawing picks up the new value.
 */
package switchanim.ui;

import android.animation.ValueAnimator;

import io.github.vejei.cupertinoswitch.CupertinoSwitch;

public final class ThumbAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Mode 0 expects a float animator and writes v, and any other mode expects an int animator and
     * writes t. A mismatch throws ClassCastException on the first frame.
     */
    public final int mode;
    public final CupertinoSwitch switchView;

    public ThumbAnimationUpdater(CupertinoSwitch switchView, int mode) {
        this.mode = mode;
        this.switchView = switchView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                float animatedValue = (Float) valueAnimator.getAnimatedValue();
                CupertinoSwitch view = this.switchView;
                view.v = animatedValue;
                // invalidate schedules a redraw. Without it, the field changes but the screen
                // keeps the old frame until something else redraws the view.
                view.invalidate();
                return;
            default:
                int animatedValue2 = (Integer) valueAnimator.getAnimatedValue();
                view = this.switchView;
                view.t = animatedValue2;
                view.invalidate();
        }
    }
}
