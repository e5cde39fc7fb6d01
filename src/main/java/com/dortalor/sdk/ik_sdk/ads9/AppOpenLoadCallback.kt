/*
 * Receives the outcome of one app-open ad load and passes it to a listener held in a shared
 * reference. On success, the owning loader wraps the ad, the result is stored in a second shared
 * reference, and the listener's succeedLoad is called with it. On failure, the error is wrapped in
 * an IKAdError and sent to failLoad. Both paths clear the listener reference afterwards.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class AppOpenLoadCallback(
    private val owner: AppOpenLoader,
    private val listenerRef: Ref.ObjectRef<Any?>,
    private val adUnitId: String,
    private val loadedAdRef: Ref.ObjectRef<Any?>,
    private val adIndex: Int,
    private val adUnitDto: IKAdUnitDto,
    private val coroutineScope: CoroutineScope,
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        owner.log("loadCoreAd onAdLoaded")
        // The wrapped ad is stored before the listener is notified, so whoever holds loadedAdRef
        // can read it even when no listener is attached.
        loadedAdRef.element = owner.createLoadedAd(adIndex, ad, adUnitDto)

        (listenerRef.element as AdCallback?)?.succeedLoad(
            owner,
            coroutineScope,
            loadedAdRef.element as IKSdkBaseLoadedAd?,
            adUnitId,
            null
        )
        // Clearing the reference means a later callback on the same reference reports nothing.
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
        listenerRef.element = null
    }
}
