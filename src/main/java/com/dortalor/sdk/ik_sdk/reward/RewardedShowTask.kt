/*
 * Runs the checks that gate showing a rewarded interstitial for one screen and, if all of them
 * pass, asks RewardedInterManager to show it with a LoadingTask wrapped around a
 * RewardedInterCallback. The checks run in order: host activity, premium status, whether any
 * listener is still loading, then the screen's config from the manager's data repository. The
 * first check that fails reports its own IKAdError and returns. The first two failures call the
 * listener directly, so they skip AdTracker and the cb scope, while later failures go through
 * RewardedInterCallback.
 */
package com.dortalor.sdk.ik_sdk.reward

import android.app.Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RewardedShowTask(
    private val hostActivity: Activity,
    private val listener: AdCallback2?,
    private val screen: String
) {

    suspend fun run() {
        val activity = WeakReference(hostActivity).get()
        if (activity == null) {
            RewardedInterManager.logCall("showRewardedAd") { "screen=$screen error context null" }
            listener?.onAdsShowFail(
                IKAdError(com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode.CONTEXT_NOT_VALID)
            )
            return
        }

        if (!PremiumChecker.canShowAds()) {
            listener?.onAdsShowFail(
                IKAdError(com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode.USER_PREMIUM)
            )
            RewardedInterManager.logCall("showRewardedAd") { "screen=$screen error user premium" }
            return
        }
        // pre_show is tracked only once the activity and premium checks pass, and before the
        // loading and config checks.
        AdTracker.trackAdShow("rewarded_inter", "pre_show", screen)
        val cb = RewardedInterCallback(listener, screen)
        // The loading query runs on Dispatchers.Default; if it returns true, the show fails with
        // OTHER_ADS_SHOWING.
        if (withContext(Dispatchers.Default) { RewardedInterManager.instance.anyListenerLoading() }) {
            cb.onAdsShowFail(
                IKAdError(com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode.OTHER_ADS_SHOWING)
            )
            return
        }

        // If the repository value is null, itemConfig is null too, and the screen fails with
        // NO_SCREEN_ID_AD.
        val dataRepo = RewardedInterManager.instance.dataRepo.value as AdDataRepository?
        val itemConfig = dataRepo?.getProdRewardDetail(screen)
        // enable is compared with true, so a config whose enable is false or null fails with
        // DISABLE_SHOW; for example, enable = null gives DISABLE_SHOW, not NO_SCREEN_ID_AD.
        if (itemConfig == null || itemConfig.enable != true) {
            cb.onAdsShowFail(
                IKAdError(
                    if (itemConfig == null) com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode.NO_SCREEN_ID_AD
                    else com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode.DISABLE_SHOW
                )
            )
            return
        }

        RewardedInterManager.logCall("showRewardedAd") { "screen=$screen noneLoading start" }
        // From here on, show events reach the listener only through the RewardedInterCallback
        // wrapped in LoadingTask.
        RewardedInterManager.instance.showRewarded(
            activity, screen, LoadingTask(cb)
        )
    }
}
