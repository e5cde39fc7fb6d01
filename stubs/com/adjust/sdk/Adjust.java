// Stand-in for Adjust v5 (adjust-android, not served): events go to the log; no server, so no adid or
// attribution ever arrives; the Google ad id is the zeroed (opted-out) id.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";

    public static void initSdk(AdjustConfig config) {
        Log.d(TAG, "initSdk " + config.getAppToken() + " (" + config.getEnvironment() + ")");
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.d(TAG, "trackAdRevenue " + adRevenue);
    }

    // Session tracking of the app's foreground activity (no server here, so only logged).
    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void getAdid(OnAdidReadListener listener) {
        // Answers null at once here. Adjust v5 holds the callback until the adid is known.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdidRead(null));
    }

    public static void getGoogleAdId(Context context, OnGoogleAdIdReadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGoogleAdIdRead("00000000-0000-0000-0000-000000000000"));
    }
}
