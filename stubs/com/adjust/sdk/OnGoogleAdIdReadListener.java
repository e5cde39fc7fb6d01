// Stand-in for Adjust v5 (adjust-android, not served): told the Google advertising id.
package com.adjust.sdk;

public interface OnGoogleAdIdReadListener {
    void onGoogleAdIdRead(String googleAdId);
}
