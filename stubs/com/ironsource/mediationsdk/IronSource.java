// Stand-in for IronSource (mediationsdk, not served): the user id goes to the log.
package com.ironsource.mediationsdk;

import android.util.Log;

public class IronSource {
    public static void setUserId(String userId) {
        // Only logs in this stub, where IronSource keeps the id as its user id.
        Log.d("IronSource", "setUserId " + userId);
    }
}
