// Stand-in for TastyToast (com.sdsmdg.tastytoast, not served): the warning icon (see ToastIconView).
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

public class WarningToastView extends ToastIconView {
    public WarningToastView(Context context) {
        this(context, null);
    }

    public WarningToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFF0AD4E);
    }

    @Override
    String sign() {
        return "!";
    }
}
