// Stand-in for SafeDK (build-time instrumentation, no artifact): its trace lines go to the log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static int d(String message) {
        return Log.d("SafeDK", message);
    }
}
