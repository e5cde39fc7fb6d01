// Stand-in for TastyToast (com.sdsmdg.tastytoast, not served): makeText builds a toast of its own small view: the
// type's animated icon beside the message on a rounded bar of the type's colour.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class TastyToast {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int DEFAULT = 5;
    public static final int CONFUSING = 6;

    public static Toast makeText(Context context, String message, int length, int type) {
        ToastIconView icon;
        int color;
        switch (type) {
            case SUCCESS: icon = new SuccessToastView(context); color = 0xFF5CB85C; break;
            case WARNING: icon = new WarningToastView(context); color = 0xFFF0AD4E; break;
            case ERROR: icon = new ErrorToastView(context); color = 0xFFD9534F; break;
            case INFO: icon = new InfoToastView(context); color = 0xFF337AB7; break;
            case CONFUSING: icon = new ConfusingToastView(context); color = 0xFFFE9D4C; break;
            default: icon = new DefaultToastView(context); color = 0xFF6D5DFC; break;
        }
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(icon);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        int pad = (int) (10 * density);
        text.setPadding(pad, pad, pad, pad);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(color);
        bar.setCornerRadius(20 * density);
        text.setBackground(bar);
        layout.addView(text);
        icon.startAnim();
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(length);
        // Returns the toast without showing it, unlike TastyToast, whose makeText also calls
        // show() on it.
        return toast;
    }
}
