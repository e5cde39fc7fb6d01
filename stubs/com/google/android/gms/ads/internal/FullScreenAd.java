// Stand-in for Google Mobile Ads: what the full-screen formats (app open, interstitial, rewarded,
// rewarded interstitial) share: a test ad shown as a dialog over the activity.
package com.google.android.gms.ads.internal;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return TestAds.responseInfo();
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /** Shown, impression and paid on show; the reward (if any) and dismissed on close. */
    protected void showAd(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (activity == null || activity.isFinishing()) {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(0, "The activity cannot show the ad.", MobileAds.ERROR_DOMAIN));
            return;
        }
        // The same ad can be shown again and again, while the SDK fails a second show of one ad.
        TestAds.showFullScreen(activity, () -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            OnPaidEventListener paid = onPaidEventListener;
            if (paid != null) paid.onPaidEvent(TestAds.zeroValue());
        }, () -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) callback.onAdClicked();
        }, () -> {
            // Any close grants a reward of 1 of type "reward", however soon it comes; in the SDK
            // the user earns it by watching, and the ad unit sets the amount and type.
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @Override
                public String getType() {
                    return "reward";
                }
            });
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
