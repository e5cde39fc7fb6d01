// Stand-in for Adjust v5 (adjust-android, not served): told the Adjust device id (null until the server gives one).
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
