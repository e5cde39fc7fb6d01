/*
 * Wraps an optional AdCallback2 for one screen, so that each show event is logged and handed to
 * the wrapped listener asynchronously. Tracking and logging run synchronously inside each
 * callback, while the listener call only starts once the main dispatcher picks up the launched
 * coroutine. If the listener is null, nothing is delivered, but tracking and logging still happen.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Relays show events to the listener on RewardAdLoader's scope, on the main thread (the app's
 * listeners open dialogs and screens), logging each one under showRewardedAd.
 */
class RewardedAdCallback(
    private val listener: AdCallback2?,
    private val screen: String
) : AdCallback2 {

    override fun onAdsShowFail(error: IKAdError) {
        // Passing a fresh SupervisorJob makes it the parent of this coroutine in place of the
        // scope's own job, so cancelling the scope does not cancel a pending listener call, and a
        // failure here does not cancel the scope's other coroutines.
        RewardAdLoader.instance.scope.launch(SupervisorJob() + Dispatchers.Main) { listener?.onAdsShowFail(error) }
        // Only show failures go to AdTracker, with the error code as a string plus the message;
        // the other events are only logged.
        AdTracker.trackAdShow("reward", "show_failed", screen,
            "error_code" to error.code.toString(),
            "message" to error.message)
        RewardAdLoader.logRewardAction("showRewardedAd") { "screen=$screen onAdsShowFail $error" }
    }

    override fun onAdsShowed() {
        RewardAdLoader.instance.scope.launch(SupervisorJob() + Dispatchers.Main) { listener?.onAdsShowed() }
        RewardAdLoader.logRewardAction("showRewardedAd") { "screen=$screen onAdsShowed" }
    }

    override fun onAdsDismiss() {
        RewardAdLoader.instance.scope.launch(SupervisorJob() + Dispatchers.Main) { listener?.onAdsDismiss() }
        RewardAdLoader.logRewardAction("showRewardedAd") { "screen=$screen onAdsDismiss" }
    }

    override fun onAdsRewarded() {
        RewardAdLoader.instance.scope.launch(SupervisorJob() + Dispatchers.Main) { listener?.onAdsRewarded() }
        RewardAdLoader.logRewardAction("showRewardedAd") { "screen=$screen onAdsRewarded" }
    }

    override fun onAdsShowTimeout() {
        RewardAdLoader.instance.scope.launch(SupervisorJob() + Dispatchers.Main) { listener?.onAdsShowTimeout() }
        RewardAdLoader.logRewardAction("showRewardedAd") { "screen=$screen onAdsShowTimeout" }
    }
}
