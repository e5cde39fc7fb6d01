// Stand-in for AppLovin MAX (applovin-sdk, not served): what the full-screen formats (app open, interstitial, rewarded)
// share: load answers onAdLoaded or onAdLoadFailed; show reports displayed and revenue, clicks, and
// on close the reward (rewarded) and hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

abstract class MaxFullscreenAd {
    private final TestAd ad;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    MaxFullscreenAd(MaxAdFormat format, String adUnitId, Context context) {
        ad = new TestAd(format, adUnitId);
        if (context != null) TestAd.track(context);
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        TestAd.post(() -> {
            MaxAdListener l = listener;
            ready = !TestAd.noFill();
            if (l == null) return;
            if (ready) l.onAdLoaded(ad);
            else l.onAdLoadFailed(ad.getAdUnitId(), TestAd.NO_FILL);
        });
    }

    public void showAd() {
        showAd(TestAd.currentActivity());
    }

    public void showAd(Activity activity) {
        boolean shown = ready && TestAd.showFullScreen(activity, () -> {
            if (listener != null) listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        }, () -> {
            if (listener != null) listener.onAdClicked(ad);
        }, () -> {
            if (listener instanceof MaxRewardedAdListener) ((MaxRewardedAdListener) listener).onUserRewarded(ad, REWARD);
            if (listener != null) listener.onAdHidden(ad);
        });
        if (!shown && listener != null) listener.onAdDisplayFailed(ad, SHOW_FAILED);
        ready = false;
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        ready = false;
    }

    /**
     * Every reward here is one unit labelled "reward". MAX passes on the amount and label
     * configured for the ad unit.
     */
    private static final MaxReward REWARD = new MaxReward() {
        public String getLabel() {
            return "reward";
        }

        public int getAmount() {
            return 1;
        }
    };

    private static final MaxError SHOW_FAILED = new MaxError() {
        public int getCode() {
            return -23;
        }

        public String getMessage() {
            return "The ad is not ready or there is no activity to show it in.";
        }
    };
}
