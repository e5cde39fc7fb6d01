/*
 * Shared load plumbing for the Ad Manager app-open, interstitial and rewarded loaders.
 * startFullScreenLoad gates every request, and paidListener turns paid events into revenue
 * reports. Each loadCoreAd trims the unit id and returns early when the gate yields null.
 * Otherwise it wraps an AdLoadTracker in a ref handed to its load callback, sends the request on
 * the main thread, and starts the timeout watch only if the ref still holds a tracker. Each
 * loader's createPaidEventListener passes its ad's unit id and response info to paidListener.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.ads6.InterstitialAdBase
import com.dortalor.sdk.ik_sdk.ads7.AbstractAdNetworkAdapter
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.reward.RewardAdapterBase
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

// The Ad Manager full-screen adapters: app open, interstitial and rewarded. Each loads one unit
// with the checks every adapter makes (context, unit, an ad of the unit already cached), then
// hands the request to the network; the load callback beside it caches the ad.

/**
 * The checks before a unit's request: the app's context, or null after reporting why the load
 * cannot start (no context, a blank unit, an ad of the unit already ready).
 */
internal suspend fun AdLoadManager.startFullScreenLoad(
    adUnit: IKAdUnitDto,
    unitId: String,
    placement: String,
    skipCache: Boolean,
    cacheHours: Int,
    callback: AdLoadCallback
): Context? {
    log("loadCoreAd pre start")
    // Recorded before any check, so rejected loads also have a start time; a null priority is
    // recorded as 0.
    AdLoadManager.recordLoadStart(this, System.currentTimeMillis(), adUnit.adPriority ?: 0, unitId, placement)
    val context = SdkInitializer.appContext
    // Checks run in order and only the first failing one is reported: with no context, the unit id
    // is not examined.
    val error = when {
        context == null -> IKSdkErrorCode.CONTEXT_NOT_VALID
        unitId.isBlank() -> IKSdkErrorCode.UNIT_AD_NOT_VALID
        // skipCache bypasses the cached-ad check; a null priority or cache size counts as 0.
        !skipCache && isAdReady(adUnit.adPriority ?: 0, adUnit.cacheSize ?: 0, cacheHours) -> IKSdkErrorCode.READY_CURRENT_AD
        else -> null
    }
    if (error != null) {
        // Rejections go straight to the caller's callback; no tracker exists yet, so no timeout
        // watch starts.
        callback.onLoadFailed(adNetworkName, IKAdError(error))
        log("loadCoreAd $error")
        return null
    }
    log("loadCoreAd start")
    return context
}

/** The revenue listener of an Ad Manager full-screen ad of [adUnitId], shown on [placement]. */
internal fun AdLoadManager.paidListener(adUnitId: String?, responseInfo: ResponseInfo?, placement: String) =
    OnPaidEventListener { adValue ->
        val revenue = adValue.valueMicros / 1_000_000.0
        // The revenue above is valueMicros divided by a million, so 1_500_000 micros becomes 1.5
        // in currencyCode.
        val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
        adjustAdRevenue.setRevenue(revenue, adValue.currencyCode)
        // A missing unit id or mediation adapter class name is reported as "unknown".
        AdTracker.trackAdRevenue(
            adNetworkName, revenue, adValue.currencyCode, adUnitId ?: "unknown",
            responseInfo?.mediationAdapterClassName ?: "unknown", adFormat, placement
        )
        // Adjust's placement field receives the format, while the screen placement goes only to
        // AdTracker.
        adjustAdRevenue.setAdRevenuePlacement(adFormat)
        adjustAdRevenue.setAdRevenueUnit(adUnitId ?: "unknown")
        // Each paid event sends the same revenue to both AdTracker and Adjust.
        Adjust.trackAdRevenue(adjustAdRevenue)
    }

/** Loads Ad Manager app-open ads; [AppOpenShowCoroutine] shows them. */
class AdManagerAppOpenLoader : AbstractAdNetworkAdapter(AdNetwork.AD_MANAGER) {
    /** Shows the ready app-open ad on [activity]; [reporter] hears the show's events for [screen]. */
    suspend fun showAd(reporter: com.dortalor.sdk.ik_sdk.tracking.AdEventReporter, screen: String, activity: android.app.Activity) =
        AppOpenShowCoroutine(this, reporter, screen, activity)()

    override suspend fun loadCoreAd(
        scope: kotlinx.coroutines.CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        scriptName: String,
        showPriority: Int,
        skipCache: Boolean,
        callback: AdLoadCallback
    ) {
        val unitId = adUnit.adUnitId?.trim() ?: ""
        // App-open loads pass 4 as cacheHours, where the interstitial and rewarded loaders pass 8.
        val context = startFullScreenLoad(adUnit, unitId, placement, skipCache, 4, callback) ?: return
        val trackerRef = Ref.ObjectRef<AdLoadTracker?>().apply { element = AdLoadTracker(adNetworkName, adUnit, callback) }
        // A fresh empty ref is passed for every load, so nothing carries over from an earlier
        // request.
        val loadCallback = AppOpenLoadCallback(this, trackerRef, placement, Ref.ObjectRef(), showPriority, adUnit, scope)
        withContext(Dispatchers.Main) {
            AppOpenLoadCoroutine(context, unitId, AdManagerAdRequest.Builder().build(), loadCallback).invoke()
        }
        // Runs only if trackerRef still holds a tracker when the request call returns.
        trackerRef.element?.startTimeoutWatch(this, placement)
    }

    fun createPaidEventListener(ad: AppOpenAd?, placement: String) = paidListener(ad?.adUnitId, ad?.responseInfo, placement)
}

/** Loads Ad Manager interstitials; [InterstitialShowCoroutine] shows them. */
class AdManagerLoader3 : InterstitialAdBase(AdNetwork.AD_MANAGER) {
    override suspend fun loadCoreAd(
        scope: kotlinx.coroutines.CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        scriptName: String,
        showPriority: Int,
        skipCache: Boolean,
        callback: AdLoadCallback
    ) {
        val unitId = adUnit.adUnitId?.trim() ?: ""
        val context = startFullScreenLoad(adUnit, unitId, placement, skipCache, 8, callback) ?: return
        val trackerRef = Ref.ObjectRef<AdLoadTracker?>().apply { element = AdLoadTracker(adNetworkName, adUnit, callback) }
        val loadCallback = InterstitialLoadCallback(this, trackerRef, placement, Ref.ObjectRef(), showPriority, adUnit, scope)
        withContext(Dispatchers.Main) {
            InterstitialLoadCoroutine(context, unitId, AdManagerAdRequest.Builder().build(), loadCallback).invoke()
        }
        trackerRef.element?.startTimeoutWatch(this, placement)
    }

    fun createPaidEventListener(ad: AdManagerInterstitialAd?, placement: String) =
        paidListener(ad?.adUnitId, ad?.responseInfo, placement)
}

/** Loads Ad Manager rewarded ads; the rewarded show path shows them. */
class AdManagerLoader4 : RewardAdapterBase(AdNetwork.AD_MANAGER) {
    override suspend fun loadCoreAd(
        scope: kotlinx.coroutines.CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        scriptName: String,
        showPriority: Int,
        skipCache: Boolean,
        callback: AdLoadCallback
    ) {
        val unitId = adUnit.adUnitId?.trim() ?: ""
        val context = startFullScreenLoad(adUnit, unitId, placement, skipCache, 8, callback) ?: return
        // Typed Any? here, so the timeout call below casts it back to AdLoadTracker.
        val trackerRef = Ref.ObjectRef<Any?>().apply { element = AdLoadTracker(adNetworkName, adUnit, callback) }
        val loadCallback = RewardedLoadCallback(this, trackerRef, placement, Ref.ObjectRef(), showPriority, adUnit, scope)
        withContext(Dispatchers.Main) {
            // Unlike the other two loaders, this one calls RewardedAd.load directly instead of
            // going through a load coroutine.
            RewardedAd.load(context, unitId, AdManagerAdRequest.Builder().build(), loadCallback)
        }
        (trackerRef.element as AdLoadTracker?)?.startTimeoutWatch(this, placement)
    }

    fun createPaidEventListener(ad: RewardedAd?, placement: String) = paidListener(ad?.adUnitId, ad?.responseInfo, placement)

    companion object {
        // Lets callers outside the class write to this loader's log.
        fun writeLog(owner: AdManagerLoader4, message: String) = owner.log(message)
    }
}
