// Stand-in for the io.github.vejei Cupertino switch (not served): an iOS-style switch; a tap
// toggles it, the thumb slides and the track fades to green over 200 ms, and the listener hears the
// new state. android:checked and android:enabled are read from the layout.
package io.github.vejei.cupertinoswitch;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class CupertinoSwitch extends View implements Checkable {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final int ON_COLOR = 0xFF34C759;
    private static final int OFF_COLOR = 0xFFE9E9EA;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private float thumbPosition;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public CupertinoSwitch(Context context) {
        this(context, null);
    }

    public CupertinoSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            checked = attrs.getAttributeBooleanValue(ANDROID, "checked", false);
            setEnabled(attrs.getAttributeBooleanValue(ANDROID, "enabled", true));
        }
        thumbPosition = checked ? 1f : 0f;
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(thumbPosition, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            thumbPosition = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthSpec), resolveSize((int) (31 * density), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        track.set(0, 0, getWidth(), height);
        paint.setColor((int) new ArgbEvaluator().evaluate(thumbPosition, OFF_COLOR, ON_COLOR));
        canvas.drawRoundRect(track, height / 2, height / 2, paint);
        float radius = height / 2 - height / 16;
        float x = height / 2 + thumbPosition * (getWidth() - height);
        paint.setColor(isEnabled() ? 0xFFFFFFFF : 0xFFF2F2F2);
        canvas.drawCircle(x, height / 2, radius, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CupertinoSwitch view, boolean isChecked);
    }
}
