/*
 * Receives the result of an app open ad load and forwards it to the AdLoadTracker in the shared
 * holder, wrapping a loaded ad with the loader's toLoadedAd first. Each outcome clears the holder,
 * so the tracker is told at most once and later checks on the holder see null.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Callback cho AppOpen load.
 */
class AppOpenLoadCallback(
    val loader: AdManagerAppOpenLoader,
    val callbackHolder: Ref.ObjectRef<AdLoadTracker?>,
    val adUnitId: String,
    val adHolder: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    val priority: Int,
    val adUnit: IKAdUnitDto,
    val scope: CoroutineScope
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        loader.logMessage("loadCoreAd onAdFailedToLoad, $error")
        // The safe call makes this a no-op if the holder was already cleared.
        callbackHolder.element?.failLoad(loader, IKAdError(error), adUnitId)
        callbackHolder.element = null
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        loader.logMessage("loadCoreAd onAdLoaded")
        // adHolder keeps the wrapped ad for whoever shares the Ref, and succeedLoad receives the
        // same object.
        adHolder.element = loader.toLoadedAd(priority, ad, adUnit)
        callbackHolder.element?.succeedLoad(loader, scope, adHolder.element, adUnitId, null)
        callbackHolder.element = null
    }
}
