/*
 * Reports the show events of a rewarded interstitial for one screen. Each event is handed to the
 * optional listener in a coroutine on RewardedInterManager's cb scope and logged under
 * showRewardedAd, and show failures are also tracked as rewarded_inter show_failed events. No
 * dispatcher is given, so the listener runs on whichever dispatcher the cb scope carries.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RewardedInterCallback(
    private val listener: AdCallback2?,
    private val screen: String
) : AdCallback2 {

    override fun onAdsShowFail(error: IKAdError) {
        // The fresh SupervisorJob replaces the job of cb as parent, so cancelling that job leaves
        // this listener call running; the tracking and logging below do not wait for it.
        RewardedInterManager.instance.cb.launch(SupervisorJob()) { listener?.onAdsShowFail(error) }
        AdTracker.trackAdShow("rewarded_inter", "show_failed", screen,
            "error_code" to error.code.toString(),
            "message" to error.message)
        RewardedInterManager.logCall("showRewardedAd") { "screen=$screen onAdsShowFail $error" }
    }

    override fun onAdsShowed() {
        RewardedInterManager.instance.cb.launch(SupervisorJob()) { listener?.onAdsShowed() }
        RewardedInterManager.logCall("showRewardedAd") { "screen=$screen onAdsShowed" }
    }

    override fun onAdsDismiss() {
        RewardedInterManager.instance.cb.launch(SupervisorJob()) { listener?.onAdsDismiss() }
        RewardedInterManager.logCall("showRewardedAd") { "screen=$screen onAdsDismiss" }
    }

    override fun onAdsRewarded() {
        RewardedInterManager.instance.cb.launch(SupervisorJob()) { listener?.onAdsRewarded() }
        RewardedInterManager.logCall("showRewardedAd") { "screen=$screen onAdsRewarded" }
    }

    override fun onAdsShowTimeout() {
        RewardedInterManager.instance.cb.launch(SupervisorJob()) { listener?.onAdsShowTimeout() }
        RewardedInterManager.logCall("showRewardedAd") { "screen=$screen onAdsShowTimeout" }
    }
}
