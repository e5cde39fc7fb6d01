/*
 * Does the same relay as AdLoadCallback for one ad unit. It calls the listener registered under
 * adUnitId, then removes that entry, then sends a "loadAd" tracking event. The failure handler
 * passes the error text into the tracking message.
 */
package com.dortalor.sdk.ik_sdk.reward

import app.rewardad.RewardAdManager
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

class AdLoadCallbackTwo(
    private val owner: RewardAdManager,
    private val adUnitId: String,
) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        // The safe call skips notification when nothing is registered, but the removal and
        // tracking below still happen.
        owner.loadCallbacks[adUnitId]?.onAdLoadFail(error)
        owner.loadCallbacks.remove(adUnitId)
        RewardAdManager.trackEvent(
            owner,
            "loadAd",
            { loadFailMessage(error) }
        )
    }

    override fun onAdLoaded() {
        owner.loadCallbacks[adUnitId]?.onAdLoaded()
        owner.loadCallbacks.remove(adUnitId)
        RewardAdManager.trackEvent(owner, "loadAd", { loadedTag() })
    }

    private fun loadedTag() = "onAdLoaded"

    private fun loadFailMessage(error: IKAdError) = "onAdLoadFail $error"
}
