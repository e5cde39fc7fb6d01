/*
 * Receives the result of an Ad Manager interstitial load and reports it to the AdLoadTracker in
 * the shared holder, after wrapping a loaded ad with the loader's toLoadedAd. Failure and success
 * both clear the holder, so one tracker gets at most one outcome from this callback.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Callback cho Interstitial load.
 */
class InterstitialLoadCallback(
    val loader: AdManagerLoader3,
    val callbackHolder: Ref.ObjectRef<AdLoadTracker?>,
    val adUnitId: String,
    val adHolder: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    val priority: Int,
    val adUnit: IKAdUnitDto,
    val scope: CoroutineScope
) : AdManagerInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        loader.logMessage("loadCoreAd onAdFailedToLoad, $error")
        // IKAdError wraps the SDK's LoadAdError; a holder already set to null makes this call do
        // nothing.
        callbackHolder.element?.failLoad(loader, IKAdError(error), adUnitId)
        callbackHolder.element = null
    }

    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        super.onAdLoaded(ad)
        loader.logMessage("loadCoreAd onAdLoaded")
        // The wrapped ad is stored before succeedLoad runs, so adHolder is already set when the
        // tracker is notified.
        adHolder.element = loader.toLoadedAd(priority, ad, adUnit)
        callbackHolder.element?.succeedLoad(loader, scope, adHolder.element, adUnitId, null)
        callbackHolder.element = null
    }
}
