/*
 * Receives the outcome of one rewarded interstitial ad load and forwards it to a listener kept in
 * a shared reference. When the load succeeds, the owning loader wraps the ad, the result is saved
 * in a second shared reference, and the listener gets succeedLoad. When it fails, the LoadAdError
 * is wrapped in an IKAdError and passed to failLoad. Either way the listener reference is cleared
 * afterwards.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class RewardedInterstitialLoadCallback(
    private val owner: RewardedInterstitialLoader,
    private val listenerRef: Ref.ObjectRef<Any?>,
    private val adUnitId: String,
    private val loadedAdRef: Ref.ObjectRef<Any?>,
    private val adIndex: Int,
    private val adUnitDto: IKAdUnitDto,
    private val coroutineScope: CoroutineScope,
) : RewardedInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        super.onAdLoaded(ad)
        owner.log("loadCoreAd onAdLoaded")
        // The ad is stored before notifying, so the holder of loadedAdRef can read the wrapped ad
        // even when no listener is set.
        loadedAdRef.element = owner.createLoadedAd(adIndex, ad, adUnitDto)

        (listenerRef.element as AdCallback?)?.succeedLoad(
            owner,
            coroutineScope,
            loadedAdRef.element as IKSdkBaseLoadedAd?,
            adUnitId,
            null
        )
        // Once the reference is cleared, any further callback using the same reference finds null
        // and reports nothing.
        listenerRef.element = null
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        owner.logFrom("loadCoreAd onAdFailedToLoad, $adError")
        (listenerRef.element as AdCallback?)?.failLoad(
            owner,
            IKAdError(adError),
            adUnitId
        )
        // This is cleared for the same reason as on success, so only the first outcome reaches the
        // listener.
        listenerRef.element = null
    }
}
