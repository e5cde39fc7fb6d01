// Stand-in for Google Mobile Ads (play-services-ads, not served): initialization completes at once; no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.TestAds;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The status passed on is empty and names no adapter states.
        if (listener != null) TestAds.post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
