/*
 * Builds the window layout for a floating image overlay that wraps its content and never takes
 * focus. Screen position and an optional animation style come from public fields that callers set
 * before calling createLayoutParams.
 */
package bubble;

import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;
import android.widget.ImageView;

import app.overlay.DragListener;
import app.overlay.BubbleCloseMode;

public final class ImageOverlayParams {
    public ImageView imageView;
    public Point position;
    public BubbleCloseMode touchHandler;
    public DragListener listener;
    public boolean hidden;
    public boolean movable;
    public boolean draggable;
    public Integer windowAnimations;

    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // FLAG_WATCH_OUTSIDE_TOUCH | FLAG_LAYOUT_NO_LIMITS | FLAG_NOT_FOCUSABLE
        layoutParams.flags = 262664;
        // Both dimensions are -2 (WRAP_CONTENT), so the window is as large as the image.
        layoutParams.width = -2;
        layoutParams.height = -2;
        // A null position throws NullPointerException here.
        layoutParams.x = this.position.x;
        layoutParams.y = this.position.y;
        // A null windowAnimations leaves the default 0, so no custom enter or exit animation is
        // used.
        Number animations = this.windowAnimations;
        if (animations != null) {
            layoutParams.windowAnimations = animations.intValue();
        }

        // Gravity.TOP | Gravity.LEFT, PixelFormat.TRANSLUCENT
        layoutParams.gravity = 51;
        layoutParams.format = -3;
        // TYPE_APPLICATION_OVERLAY on Android O and later, TYPE_PHONE before
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
        return layoutParams;
    }
}
