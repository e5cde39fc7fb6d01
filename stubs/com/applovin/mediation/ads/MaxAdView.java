// Stand-in for AppLovin MAX (applovin-sdk, not served): a banner view; a load shows a "Test Ad" label and reports loaded,
// then displayed and revenue once it is on screen; a click on the label reports clicked.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final TestAd ad;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean loaded;
    private boolean displayed;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        ad = new TestAd(format, adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /**
     * Extra parameters are dropped here. MAX applies them to the banner, for example
     * "adaptive_banner".
     */
    public void setExtraParameter(String key, String value) {
    }

    /**
     * Loads only once, and no refresh follows. MAX banners reload on a timer until auto-refresh is
     * stopped.
     */
    public void loadAd() {
        TestAd.post(() -> {
            if (TestAd.noFill()) {
                if (listener != null) listener.onAdLoadFailed(ad.getAdUnitId(), TestAd.NO_FILL);
                return;
            }
            removeAllViews();
            TextView label = TestAd.label(getContext(), "Test Ad");
            label.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(ad);
            });
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            displayed = false;
            if (listener != null) listener.onAdLoaded(ad);
            if (isAttachedToWindow()) reportDisplayed();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) reportDisplayed();
    }

    private void reportDisplayed() {
        if (displayed) return;
        displayed = true;
        if (listener != null) listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }

    public void destroy() {
        loaded = false;
        listener = null;
        revenueListener = null;
        removeAllViews();
    }
}
