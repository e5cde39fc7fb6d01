/*
 * Bridges callback events into a coroutine: the caller awaits deferred to learn whether the ad
 * loaded, while DismissCoroutineBlock still receives each event. Load failures and dismissals are
 * routed to its report methods.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CompletableDeferred

/**
 * [AdEventListener2] that completes a one-shot [CompletableDeferred] with the load result
 * (true when loaded, false on load failure) and forwards every event to [block].
 */
internal class DeferredAdCallback(
    private val deferred: CompletableDeferred<Boolean>,
    private val block: DismissCoroutineBlock
) : AdEventListener2 {
    override fun onLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        // Completed before forwarding, so a waiter can resume even if block throws.
        // CompletableDeferred.complete returns false and changes nothing on a second call, so only
        // the first load result counts.
        deferred.complete(true)
        block.onLoaded(adData, scriptName, adNetworkName)
    }

    override fun onLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        deferred.complete(false)
        block.reportLoadFailure(error, scriptName, adNetworkName)
    }

    override fun onAdReady(scriptName: String, adNetworkName: String) {
        block.onAdReady(scriptName, adNetworkName)
    }

    override fun onAdDismissed(scriptName: String, adNetworkName: String) {
        block.reportDismissed(scriptName, adNetworkName)
    }

    override fun onShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        // A show failure goes to block.onLoadFailed and leaves deferred untouched, so a waiter is
        // not resumed by it.
        block.onLoadFailed(error, scriptName, adNetworkName)
    }
}
