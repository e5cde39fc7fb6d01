// Stand-in for Google Mobile Ads (play-services-ads, not served): a banner view; a load shows a "Test Ad" label and reports loaded, then impression and paid
// once it is on screen; a click on the label reports clicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.TestAds;

public abstract class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean loaded;
    private boolean impressionReported;

    protected BaseAdView(Context context) {
        super(context);
    }

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return loaded ? TestAds.responseInfo() : null;
    }

    public void loadAd(AdRequest request) {
        // Nothing needs to be set first here, while the SDK throws IllegalStateException when the
        // ad size or ad unit id is unset.
        TestAds.post(() -> {
            if (TestAds.noFill()) {
                if (adListener != null) adListener.onAdFailedToLoad(TestAds.noFillError());
                return;
            }
            removeAllViews();
            TextView label = TestAds.label(getContext(), "Test Ad");
            label.setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked();
            });
            // The test creative is as high as the size, at most 250 dp (an inline size gives only a maximum).
            int height = adSize == null ? LayoutParams.WRAP_CONTENT : (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, Math.min(adSize.getHeight(), 250), getResources().getDisplayMetrics());
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            loaded = true;
            impressionReported = false;
            if (adListener != null) adListener.onAdLoaded();
            if (isAttachedToWindow()) reportImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) reportImpression();
    }

    private void reportImpression() {
        if (impressionReported) return;
        impressionReported = true;
        if (adListener != null) adListener.onAdImpression();
        // Always worth 0 here; the SDK reports the impression's estimated value.
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(TestAds.zeroValue());
    }

    public void destroy() {
        loaded = false;
        removeAllViews();
    }
}
