/*
 * Builds the window layout for a floating overlay that dims what lies behind it. Callers must fill
 * the public fields first, since createLayoutParams reads position and dimAmount directly.
 */
package bubble;

import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import app.overlay.listeners.OverlayDismissHandler;

import translate.all.language.translator.cameratranslator.R;

public final class BubbleOverlayParams {
    public View view;
    public float dimAmount;
    public Point position;
    public OverlayDismissHandler controller;
    public boolean compactWidth;

    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Gravity.TOP | Gravity.LEFT, PixelFormat.TRANSLUCENT
        layoutParams.gravity = 51;
        layoutParams.format = -3;
        // When compactWidth is true the width stays at the constructor default, MATCH_PARENT;
        // otherwise -2 (WRAP_CONTENT) fits the window to its view.
        if (!this.compactWidth) {
            layoutParams.width = -2;
        }

        layoutParams.height = -2;
        // FLAG_LAYOUT_NO_LIMITS | FLAG_DIM_BEHIND
        layoutParams.flags = 514;
        // With top-left gravity these are pixel offsets from the screen corner; a null position
        // throws NullPointerException.
        layoutParams.x = this.position.x;
        layoutParams.y = this.position.y;
        layoutParams.windowAnimations = R.style.default_bubble_style;
        // This takes effect only because FLAG_DIM_BEHIND is set, from 0 (no dimming) to 1 (fully
        // dark).
        layoutParams.dimAmount = this.dimAmount;
        // TYPE_APPLICATION_OVERLAY on Android O and later, TYPE_PHONE before
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
        return layoutParams;
    }
}
