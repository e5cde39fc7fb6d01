/*
 * Relays a reward ad's load result to the listener the manager holds for one ad unit, deletes that
 * entry, then sends a "loadAd" tracking event whose message comes from a lambda.
 */
package com.dortalor.sdk.ik_sdk.reward

import app.rewardad.RewardAdManager
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

/**
 * Forwards load results to the listener registered in the manager's loadCallbacks
 * under the captured adUnitId, then unregisters it.
 */
class AdLoadCallback(
    private val owner: RewardAdManager,
    private val adUnitId: String,
) : AdLoadListener {

    override fun onAdLoaded() {
        // The lookup comes before the removal so the listener still gets the call; when no
        // listener is registered, only the removal and tracking run.
        val registered = owner.loadCallbacks[adUnitId]
        registered?.onAdLoaded()

        // Once removed, any later callback for this unit reaches no listener and is only tracked.
        owner.loadCallbacks.remove(adUnitId)
        RewardAdManager.trackEvent(owner, "loadAd", { loadedTag() })
    }

    override fun onAdLoadFail(error: IKAdError) {
        val registered = owner.loadCallbacks[adUnitId]
        registered?.onAdLoadFail(error)

        owner.loadCallbacks.remove(adUnitId)
        RewardAdManager.trackEvent(
            owner,
            "loadAd",
            { loadFailMessage(error) }
        )
    }

    private fun loadedTag() = "onAdLoaded"

    private fun loadFailMessage(error: IKAdError) = "onAdLoadFail $error"
}
