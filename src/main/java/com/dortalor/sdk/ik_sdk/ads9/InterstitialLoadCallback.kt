package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * [InterstitialAdLoadCallback] for AdMob Interstitial ad loading.
 *
 * Stores the loaded ad in [resultHolder] and reports the result to the callback held in
 * [loadedAdHolder], which is cleared afterwards.
 */
class InterstitialLoadCallback(
    val loader: AdMobLoader,
    val loadedAdHolder: Ref.ObjectRef<AdCallback?>,
    val adUnitKey: String,
    val resultHolder: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    val priority: Int,
    val adUnit: IKAdUnitDto,
    val scope: CoroutineScope
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(e: LoadAdError) {
        super.onAdFailedToLoad(e)
        loader.logFrom("loadCoreAd onAdFailedToLoad, $e")
        // If no callback is pending, the failure is only logged; clearing the holder afterwards
        // means a pending callback gets at most one result from this load.
        loadedAdHolder.element?.failLoad(loader, IKAdError(e), adUnitKey)
        loadedAdHolder.element = null
    }

    /**
     * The ad is stored in resultHolder before succeedLoad runs, so the callback receives the same
     * object that resultHolder keeps.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        loader.logFrom("loadCoreAd onAdLoaded")
        // Wrap the loaded ad with its priority and ad unit
        resultHolder.element = loader.buildLoadedAd(priority, interstitialAd, adUnit)

        // Report the loaded ad to the pending callback
        loadedAdHolder.element?.succeedLoad(
            loader,
            scope,
            resultHolder.element,
            adUnitKey,
            null
        )
        // Only the callback reference is dropped; resultHolder still holds the built ad after this
        // returns.
        loadedAdHolder.element = null
    }
}
