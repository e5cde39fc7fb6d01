/*
 * Receives the AdMob rewarded load result and passes it to the AdLoadTracker held in a Ref that it
 * shares with RewardedAdNetwork.loadCoreAd. On success it wraps the native ad with createLoadedAd,
 * stores it in the shared ad Ref and reports it. On failure it reports an IKAdError. In both cases
 * it then sets the tracker Ref to null, so a second callback reports nothing, and loadCoreAd does
 * not start its timeout watch if the result arrived first.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class RewardedAdLoadListener(
    private val network: RewardedAdNetwork,
    private val listenerRef: Ref.ObjectRef<AdLoadTracker?>,
    private val placement: String,
    private val adRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    private val priority: Int,
    private val unitDto: IKAdUnitDto,
    private val scope: CoroutineScope
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(p0: LoadAdError) {
        super.onAdFailedToLoad(p0)
        network.logMessage("loadCoreAd onAdFailedToLoad, $p0")
        listenerRef.element?.failLoad(
            network,
            IKAdError(p0),
            placement
        )
        listenerRef.element = null
    }

    override fun onAdLoaded(p0: RewardedAd) {
        super.onAdLoaded(p0)
        network.logMessage("loadCoreAd onAdLoaded")
        adRef.element = (
                network.createLoadedAd(priority, p0, unitDto)
                )
        listenerRef.element?.succeedLoad(
            network,
            scope,
            adRef.element,
            placement,
            null
        )
        listenerRef.element = null
    }
}
