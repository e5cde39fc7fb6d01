// Stand-in for TastyToast (com.sdsmdg.tastytoast, not served): the info icon (see ToastIconView).
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.util.AttributeSet;

public class InfoToastView extends ToastIconView {
    public InfoToastView(Context context) {
        this(context, null);
    }

    public InfoToastView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF337AB7);
    }

    @Override
    String sign() {
        return "i";
    }
}
