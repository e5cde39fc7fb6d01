// Stand-in for TastyToast (com.sdsmdg.tastytoast, not served): the confusing icon (see ToastIconView).
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

public class ConfusingToastView extends ToastIconView {
    public ConfusingToastView(Context context) {
        this(context, null);
    }

    public ConfusingToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFFE9D4C);
    }

    @Override
    String sign() {
        return "?";
    }

    @Override
    boolean loops() {
        return true;
    }
}
