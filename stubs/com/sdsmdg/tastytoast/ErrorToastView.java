// Stand-in for TastyToast (com.sdsmdg.tastytoast, not served): the error icon (see ToastIconView).
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

public class ErrorToastView extends ToastIconView {
    public ErrorToastView(Context context) {
        this(context, null);
    }

    public ErrorToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFD9534F);
    }

    @Override
    String sign() {
        return "\u2715";
    }
}
