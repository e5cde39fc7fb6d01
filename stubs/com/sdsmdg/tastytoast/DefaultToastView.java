// Stand-in for TastyToast (com.sdsmdg.tastytoast, not served): the default icon (see ToastIconView).
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

public class DefaultToastView extends ToastIconView {
    public DefaultToastView(Context context) {
        this(context, null);
    }

    public DefaultToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF6D5DFC);
    }

    @Override
    String sign() {
        return "\u2022";
    }

    @Override
    boolean loops() {
        return true;
    }
}
