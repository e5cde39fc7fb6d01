/*
 * Adapts AdMob's AdListener callbacks for a banner AdView into SDK callbacks. The load callback
 * sits in a shared Ref box, so other code can set it and this listener can consume it. Impression
 * and click events are forwarded to the ShowAdListener every time they fire, tagged with the
 * script name and the tracker's network.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import com.dortalor.sdk.ik_sdk.tracking.ShowAdListener
import kotlin.jvm.internal.Ref

/**
 * Forwards AdMob [AdView] load results to the pending [AdLoadCallback3] and click/impression
 * events to the [ShowAdListener]. The callback is cleared after the first load result.
 */
class CoreAdListener(
    private val pendingCallback: Ref.ObjectRef<AdLoadCallback3<AdView>?>,
    private val adView: AdView,
    private val tracker: BannerAdController,
    private val listener: ShowAdListener,
    private val scriptName: String,
) : AdListener() {

    override fun onAdLoaded() {
        // AdMob's onAdLoaded carries no argument, so the adView captured at construction is passed
        // as the result.
        pendingCallback.element?.onLoaded(adView)
        pendingCallback.element = null
    }

    override fun onAdOpened() {
        // no-op
    }

    override fun onAdClosed() {
        // no-op
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // The LoadAdError is wrapped in IKAdError so the callback receives the SDK's own error
        // type.
        pendingCallback.element?.onFailed(IKAdError(loadAdError))
        pendingCallback.element = null
    }

    override fun onAdImpression() {
        tracker.log("loadCoreAd onAdImpression")
        listener.onAdImpression(scriptName, tracker.adNetwork)
    }

    override fun onAdClicked() {
        tracker.log("loadCoreAd onAdClicked")
        listener.onAdClicked(scriptName, tracker.adNetwork)
    }
}
