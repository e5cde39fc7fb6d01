/*
 * Loads a rewarded interstitial ad through Google Ad Manager and builds the revenue listener used
 * when such an ad is shown. loadAd records the load start, then fails the request through the
 * callback when there is no app context, the unit id is blank or an ad is already ready. Otherwise
 * it hands an AdLoadTracker and a RewardedInterstitialLoadCallback, which share Ref holders, to
 * the SDK load on the main thread, and afterwards starts a timeout watch only if a tracker is
 * still held.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.reward.RewardAdapterBase
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * AD_MANAGER network loader (Google Ad Manager).
 */
class AdManagerLoader : RewardAdapterBase(AdNetwork.AD_MANAGER) {

    // ────────────── Load ──────────────

    override suspend fun loadAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        tag: String,
        priority: Int,
        forceReload: Boolean,
        callback: AdLoadCallback
    ) {
        logMessage("loadCoreAd pre start")
        // The start time is taken and the load start tracked before any validation, so requests
        // that fail the checks below are also recorded as started.
        val startTime = System.currentTimeMillis()
        // A null id becomes an empty string and surrounding spaces are dropped, so an id made only
        // of spaces ends up empty and fails the check below.
        val unitId = adUnit.adUnitId.orEmpty().trim()
        // The unit's own priority, defaulting to 0, is used for tracking and the ready check; the
        // priority parameter is the one passed on to the load callback.
        val unitPriority = adUnit.adPriority ?: 0
        AdLoadManager.trackLoadStart(this, startTime, unitPriority, unitId, placement)

        val ctx = SdkInitializer.getAppContext()
        if (ctx == null) {
            callback.onLoadFailed(getNetworkName(), IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            logMessage("loadCoreAd ${IKSdkErrorCode.CONTEXT_NOT_VALID}")
            return
        }

        if (unitId.isEmpty()) {
            callback.onLoadFailed(getNetworkName(), IKAdError(IKSdkErrorCode.UNIT_AD_NOT_VALID))
            logMessage("loadCoreAd unit empty")
            return
        }

        val cacheSize = adUnit.cacheSize ?: 0

        // When isAdReady reports true for this unit's priority and cache size, the request ends
        // with READY_CURRENT_AD and nothing is loaded.
        if (isAdReady(
                priority = unitPriority,
                cacheSize = cacheSize,
                layerId = 8
            )
        ) {
            callback.onLoadFailed(getNetworkName(), IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
            logMessage("loadCoreAd an ad ready")
            return
        }

        logMessage("loadCoreAd start")

        // Shared with the load callback, which clears it once the load has finished
        val callbackHolder = Ref.ObjectRef<AdLoadTracker?>()
        callbackHolder.element = AdLoadTracker(
            adNetworkName = getNetworkName(),
            idAds = adUnit,
            callback = callback
        )

        val adRequest = AdManagerAdRequest.Builder().build()

        val adHolder = Ref.ObjectRef<IKSdkBaseLoadedAd?>()
        val loadCallback = RewardedInterstitialLoadCallback(
            this,
            callbackHolder,
            placement,
            adHolder,
            priority,
            adUnit,
            scope
        )

        withContext(Dispatchers.Main) {
            LoadRewardedInterstitialLambda(
                context = ctx,
                adUnitId = unitId,
                adRequest = adRequest,
                callback = loadCallback
            ).invoke()
        }

        // The safe call starts the watch only while a tracker is still held; once the load
        // callback has cleared the holder, nothing is started.
        callbackHolder.element?.startTimeoutWatch(this, placement)
    }

    /**
     * Tạo OnPaidEventListener cho revenue tracking.
     */
    fun createPaidEventListener(
        ad: RewardedInterstitialAd?,
        placement: String
    ): OnPaidEventListener {
        // Each paid event converts micros to currency units, e.g. 1500000 micros becomes 1.5, and
        // reports that amount to AdTracker and to Adjust; a null ad or missing response info gives
        // "unknown" for the unit id and adapter name.
        return OnPaidEventListener { adValue ->
            val revenue = AdjustAdRevenue("admob_sdk")
            revenue.setRevenue(adValue.valueMicros / 1E06, adValue.currencyCode)
            AdTracker.trackPaidRevenue(
                adUnitName,
                adValue.valueMicros / 1E06,
                adValue.currencyCode,
                ad?.adUnitId ?: "unknown",
                ad?.responseInfo?.mediationAdapterClassName ?: "unknown",
                currentPlacement,
                placement
            )
            // currentPlacement is read when the event fires, not when the listener is created,
            // while the placement argument is fixed at creation.
            revenue.setAdRevenuePlacement(currentPlacement)
            revenue.setAdRevenueUnit(ad?.adUnitId ?: "unknown")
            Adjust.trackAdRevenue(revenue)
        }
    }
}
