// Stand-in for Google Mobile Ads (play-services-ads, not served): told when an ad earns.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
