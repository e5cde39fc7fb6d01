// Stand-in for AppLovin MAX (applovin-sdk, not served): loads a native test ad (or "No Fill" when stubs.ads.noFill is true);
// render writes its title, body and call to action into the app's layout and reports revenue; a
// click on the layout reports clicked.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.TestAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        TestAd.post(() -> {
            if (listener == null) return;
            if (TestAd.noFill()) listener.onNativeAdLoadFailed(adUnitId, TestAd.NO_FILL);
            else listener.onNativeAdLoaded(null, new TestAd(MaxAdFormat.NATIVE, adUnitId));
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        MaxNativeAd nativeAd = ad == null ? null : ad.getNativeAd();
        if (view == null || nativeAd == null) return false;
        MaxNativeAdViewBinder binder = view.binder;
        // Icon and media views are left untouched here, while the AppLovin SDK fills them too.
        setText(view, binder.titleTextViewId, nativeAd.getTitle());
        setText(view, binder.bodyTextViewId, nativeAd.getBody());
        setText(view, binder.callToActionButtonId, nativeAd.getCallToAction());
        view.setOnClickListener(v -> {
            if (listener != null) listener.onNativeAdClicked(ad);
        });
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        return true;
    }

    private static void setText(View root, int id, String text) {
        View view = id == 0 ? null : root.findViewById(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    /**
     * Does nothing here; the AppLovin SDK's version releases the given ad.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
