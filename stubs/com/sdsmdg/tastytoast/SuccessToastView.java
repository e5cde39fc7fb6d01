// Stand-in for TastyToast (com.sdsmdg.tastytoast, not served): the success icon (see ToastIconView).
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

public class SuccessToastView extends ToastIconView {
    public SuccessToastView(Context context) {
        this(context, null);
    }

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF5CB85C);
    }

    @Override
    String sign() {
        return "\u2713";
    }
}
