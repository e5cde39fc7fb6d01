// Stand-in for TastyToast (com.sdsmdg.tastytoast, not served): what the six icon views share: a ring that
// draws itself round over 2 s (once, or looping) with the type's sign in the middle.
package com.sdsmdg.tastytoast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

abstract class ToastIconView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sign = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float progress = 1f;

    ToastIconView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(color);
        sign.setColor(color);
        sign.setTextAlign(Paint.Align.CENTER);
        sign.setFakeBoldText(true);
    }

    abstract String sign();

    boolean loops() {
        return false;
    }

    public void startAnim() {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        if (loops()) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
        }
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            postInvalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) animator.end();
        animator = null;
        clearAnimation();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthSpec), resolveSize(size, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        ring.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Each type draws only a ring and one text sign here, whereas TastyToast's own views draw
        // animated faces and shapes.
        canvas.drawArc(bounds, loops() ? 360 * progress - 90 : -90, loops() ? 270 : 360 * progress, false, ring);
        sign.setTextSize(bounds.height() * 0.6f);
        canvas.drawText(sign(), bounds.centerX(), bounds.centerY() - (sign.ascent() + sign.descent()) / 2, sign);
    }
}
