// Stand-in for Google Mobile Ads (play-services-ads, not served): a native test ad: headline "Test Ad", a body and a call to
// action, for the SDK's own layouts to show.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.TestAds;

public class NativeAd {
    private OnPaidEventListener onPaidEventListener;

    public NativeAd() {
    }

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "A test ad from the stand-in ad SDK.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        // Always null here, so the ad has no icon, while the SDK returns one when the ad has it.
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return TestAds.responseInfo();
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void destroy() {
        onPaidEventListener = null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract double getScale();

        public abstract Uri getUri();
    }
}
