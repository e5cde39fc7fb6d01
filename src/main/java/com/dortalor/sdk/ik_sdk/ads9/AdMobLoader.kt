/*
 * Loads AdMob interstitials for one placement. loadCoreAd runs the same checks as the banner
 * loader: it records the start, then checks the context, the unit id and the cache. It then builds
 * an AdCallback tracker and an InterstitialLoadCallback and starts the load on the main thread,
 * followed by a timeout watch. createPaidListener reports each paid event to the SDK's analytics
 * and to Adjust.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.ads6.InterstitialAdBase
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/** Loads AdMob interstitials into the interstitial cache; [InterstitialShowContinuation] shows them. */
class AdMobLoader : InterstitialAdBase(AdNetwork.AD_MOB) {

    override suspend fun loadCoreAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        scriptName: String,
        showPriority: Int,
        skipCache: Boolean,
        callback: AdLoadCallback
    ) {
        logFrom("loadCoreAd pre start")
        val startMs = System.currentTimeMillis()
        val unitId = adUnit.adUnitId?.trim() ?: ""
        // Recorded before the checks, so failed loads are logged with their start time too.
        AdLoadManager.recordLoadStart(this, startMs, adUnit.adPriority ?: 0, unitId, placement)
        val context = SdkInitializer.appContext ?: run {
            callback.onLoadFailed(adNetworkName, IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            logFrom("loadCoreAd ${IKSdkErrorCode.CONTEXT_NOT_VALID}")
            return
        }
        if (unitId.isBlank()) {
            callback.onLoadFailed(adNetworkName, IKAdError(IKSdkErrorCode.UNIT_AD_NOT_VALID))
            logFrom("loadCoreAd unit empty")
            return
        }
        // When skipCache is false and isAdReady says an ad is already ready, the load ends with
        // READY_CURRENT_AD instead of fetching another.
        if (!skipCache && isAdReady(adUnit.adPriority ?: 0, adUnit.cacheSize ?: 0, 8)) {
            callback.onLoadFailed(adNetworkName, IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
            logFrom("loadCoreAd an ad ready")
            return
        }
        logFrom("loadCoreAd start")
        // A shared holder, so the load callback and the timeout watch below use the same tracker.
        val trackerRef = Ref.ObjectRef<AdCallback?>().apply {
            element = AdCallback(adNetworkName, adUnit, callback)
        }
        // Gets a fresh empty holder for the loaded ad, which the load callback fills in.
        val loadCallback = InterstitialLoadCallback(
            this, trackerRef, placement, Ref.ObjectRef<IKSdkBaseLoadedAd?>(), showPriority, adUnit, scope
        )
        // The AdMob load call is made on the main thread.
        withContext(Dispatchers.Main) {
            InterstitialLoadCoroutine(context, unitId, AdRequest.Builder().build(), loadCallback).run()
        }
        // The safe call skips the watch when the holder is empty by then.
        trackerRef.element?.startTimeoutWatch(this, placement)
    }

    /**
     * Converts micros into currency units (1,500,000 micros gives 1.5) and sends the same amount
     * to the SDK's revenue tracking and to Adjust; a null ad is reported with the unit and adapter
     * as unknown.
     */
    fun createPaidListener(ad: InterstitialAd?, placement: String) = OnPaidEventListener { adValue ->
        val revenue = adValue.valueMicros / 1000000.0
        val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
        adjustAdRevenue.setRevenue(revenue, adValue.currencyCode)
        AdTracker.trackAdRevenue(
            adNetworkName,
            revenue,
            adValue.currencyCode,
            ad?.adUnitId ?: "unknown",
            ad?.responseInfo?.mediationAdapterClassName ?: "unknown",
            adFormat,
            placement
        )
        adjustAdRevenue.setAdRevenuePlacement(adFormat)
        adjustAdRevenue.setAdRevenueUnit(ad?.adUnitId ?: "unknown")
        // Sent last, after the amount, placement and unit have been set on the Adjust object.
        Adjust.trackAdRevenue(adjustAdRevenue)
    }
}
