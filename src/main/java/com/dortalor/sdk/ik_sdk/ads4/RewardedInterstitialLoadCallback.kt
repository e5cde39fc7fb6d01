/*
 * Receives the result of one rewarded interstitial load and passes it to the AdLoadTracker held in
 * callbackRef. The loaded ad is wrapped by the loader and stored in adRef, which the caller
 * shares. After either outcome the tracker reference is cleared, so any later callback finds null
 * and notifies no one.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class RewardedInterstitialLoadCallback(
    val loader: AdManagerLoader,
    val callbackRef: Ref.ObjectRef<AdLoadTracker?>,
    val adUnitId: String,
    val adRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    val priority: Int,
    val adUnit: IKAdUnitDto,
    val scope: CoroutineScope
) : RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        loader.logMessage("loadCoreAd onAdFailedToLoad, $error")
        callbackRef.element?.failLoad(loader, IKAdError(error), adUnitId)
        // Clearing the reference stops a second notification to the same tracker.
        callbackRef.element = null
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        super.onAdLoaded(ad)
        loader.log("loadCoreAd onAdLoaded")
        // The ad is stored before the tracker is told, so the tracker and anyone else reading
        // adRef see the wrapped ad.
        adRef.element = loader.createLoadedAd(priority, ad, adUnit)
        callbackRef.element?.succeedLoad(loader, scope, adRef.element, adUnitId, null)
        callbackRef.element = null
    }
}
