/*
 * Tries to show a rewarded ad for one screen by passing a chain of gates in order. The activity
 * must be present, ads must be allowed for the user, no other full-screen ad may be showing, and
 * the screen's reward config must be enabled. A failed gate reports an IKAdError and returns.
 * Otherwise the ad is loaded through RewardAdLoader with a listener that wraps RewardedAdCallback,
 * with or without rewardListener.
 */
package com.dortalor.sdk.ik_sdk.reward

import android.app.Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.startup.FullScreenAdCheckLambda
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask as RewardLoadingListener
import com.dortalor.sdk.ik_sdk.listener.AdCallback2 as RewardShowListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RewardedAdShowJob(
    private val activityRef: Activity,
    private val listener: RewardShowListener?,
    private val screen: String,
    private val rewardListener: RewardLoadingListener?,
) {
    suspend fun run() {
        val activity = WeakReference(activityRef).get()

        if (activity == null) {
            logRewardedShow(contextNullMessage(screenId(screen)))
            listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            return
        }
        // These first two failures go straight to listener, not through RewardedAdCallback, and
        // happen before the pre_show event is tracked.
        if (!PremiumChecker.canShowAds()) {
            listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            logRewardedShow(premiumMessage(screenId(screen)))
            return
        }

        AdTracker.trackAdShow(
            "reward",
            "pre_show",
            screen
        )

        val rewardCallback = RewardedAdCallback(listener, screen)

        // The check runs on Dispatchers.Default. If it returns true, the show fails with
        // OTHER_ADS_SHOWING through rewardCallback and nothing is loaded.
        if (withContext(Dispatchers.Default) { FullScreenAdCheckLambda(13).invoke() }) {
            rewardCallback.onAdsShowFail(IKAdError(IKSdkErrorCode.OTHER_ADS_SHOWING))
            return
        }

        val prodDetail = RewardAdLoader.instance.repositoryFlow.value?.getProdRewardDetail(screen)
        // Only enable == true passes. A missing detail, or an enable that is false or null, goes
        // to the else branch.
        val isValid = prodDetail?.let { it.enable == true } ?: false

        if (isValid) {
            // Both branches make the same load call and differ only in the listener. With a
            // rewardListener, rewardCallback is wrapped in ShowLoadingListener; without one, it is
            // wrapped in DelegatingAdListener.
            if (rewardListener != null) {
                logRewardedShow(showLoadingMessage(screenId(screen)))
                RewardAdLoader.instance.loadRewardAd(
                    activity,
                    screen,
                    ShowLoadingListener(rewardCallback, rewardListener, screen)
                )
            } else {
                logRewardedShow(noneLoadingMessage(screenId(screen)))
                RewardAdLoader.instance.loadRewardAd(
                    activity,
                    screen,
                    DelegatingAdListener(rewardCallback)
                )
            }
        } else {
            // A missing detail gives NO_SCREEN_ID_AD. A detail that is present but not enabled
            // gives DISABLE_SHOW, for example when its enable is null.
            val error = if (prodDetail == null) {
                IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD)
            } else {
                IKAdError(IKSdkErrorCode.DISABLE_SHOW)
            }
            rewardCallback.onAdsShowFail(error)
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private fun screenId(screenId: String) = screenId
    private fun premiumMessage(screenId: String) = "screen=$screenId error user premium"
    private fun contextNullMessage(screenId: String) = "screen=$screenId error context null"
    private fun showLoadingMessage(screenId: String) = "screen=$screenId showLoading start"
    private fun noneLoadingMessage(screenId: String) = "screen=$screenId noneLoading start"
    /**
     * All show logs go to RewardAdLoader under the "showRewardedAd" action, with the message
     * passed in a lambda.
     */
    private fun logRewardedShow(message: String) =
        RewardAdLoader.instance.logRewardAction("showRewardedAd", { message })

}
