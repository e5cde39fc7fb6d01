/*
 * Listens to one MaxInterstitialAd, loading it the same way the app open listener does. The load
 * result goes once to the AdCallback in callbackRef, and then this listener is detached. Clicks,
 * display failures and hides go to the stored wrapper's listener, or to owner.fallbackListener
 * when there is none. Unlike the app open listener, a display failure neither detaches nor
 * destroys the ad, onAdDisplayed does nothing, and hiding only clears the wrapper's listener.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * MaxAdListener for interstitial ad load.
 */
class InterstitialAdListener(
    val owner: InterstitialAdManager,
    val loadedAdRef: Ref.ObjectRef<Any?>,
    val adIndex: Int,
    val interstitialAd: MaxInterstitialAd,
    val adUnit: IKAdUnitDto,
    val callbackRef: Ref.ObjectRef<Any?>,
    val scope: CoroutineScope,
    val tag: String
) : MaxAdListener {

    override fun onAdClicked(ad: MaxAd) {
        val loaded = loadedAdRef.element as? IKSdkBaseLoadedAd
        val cb = loaded?.listener ?: owner.fallbackListener
        cb?.onAdClicked(owner.adUnitId)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        val loaded = loadedAdRef.element as? IKSdkBaseLoadedAd
        val cb = loaded?.listener ?: owner.fallbackListener
        cb?.onAdFailed(owner.adUnitId, IKAdError(error))
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
        val loaded = loadedAdRef.element as? IKSdkBaseLoadedAd
        val cb = loaded?.listener ?: owner.fallbackListener
        cb?.onAdDismissed(owner.adUnitId)
        (loadedAdRef.element as? IKSdkBaseLoadedAd)?.listener = null
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        InterstitialAdManager.logError(owner, "loadCoreAd onAdFailedToLoad, $adUnitId")
        (callbackRef.element as? AdCallback)
            ?.failLoad(owner, IKAdError(error), tag)
        // Clearing the ref means the callback hears about this request at most once.
        callbackRef.element = null
        interstitialAd.setListener(null)
    }

    override fun onAdLoaded(ad: MaxAd) {
        owner.log("loadCoreAd onAdLoaded")
        // The wrapper is created and stored before succeedLoad, so later click and hide events can
        // find its listener.
        loadedAdRef.element = owner.createLoadedAd(adIndex, interstitialAd, adUnit)
        val cb = callbackRef.element as? AdCallback
        cb?.succeedLoad(owner, scope, loadedAdRef.element as IKSdkBaseLoadedAd?, tag, null)
        callbackRef.element = null
        interstitialAd.setListener(null)
    }
}
