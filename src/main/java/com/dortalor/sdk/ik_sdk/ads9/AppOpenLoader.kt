/*
 * Loads AdMob app-open ads and reports what they earn. loadAd first records the attempt with
 * AdLoadManager. It then stops, through callback.onLoadFailed, when there is no app context, when
 * the unit id is blank, or when isAdReady reports an ad already held. Otherwise it wraps the
 * callback in an AdCallback, passes it and an empty ad holder to AppOpenLoadCallback, and requests
 * the ad on the main thread. createPaidListener builds the listener that sends each paid event to
 * both AdTracker and Adjust.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.ads7.AbstractAdNetworkAdapter
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adapter tied to AdNetwork.AD_MOB; showing is handed to AppOpenShowCoroutine, which receives this
 * loader.
 */
class AppOpenLoader : AbstractAdNetworkAdapter(AdNetwork.AD_MOB) {

    /** Shows the ready app-open ad on [activity]; [reporter] hears the show's events for [screen]. */
    suspend fun showAd(reporter: com.dortalor.sdk.ik_sdk.tracking.AdEventReporter, screen: String, activity: android.app.Activity) =
        AppOpenShowCoroutine(this, reporter, screen, activity).run()

    override suspend fun loadAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        source: String,
        adIndex: Int,
        isReload: Boolean,
        callback: AdLoadCallback
    ) {
        logFrom("loadCoreAd pre start")
        val startMs = System.currentTimeMillis()
        // A null unit id becomes an empty string, so the blank check below rejects it with
        // UNIT_AD_NOT_VALID.
        val unitId = adUnit.adUnitId?.trim() ?: ""
        // Recorded before any check, so attempts that fail below still log their start time; a
        // missing priority counts as 0.
        AdLoadManager.recordLoadStart(
            adapterSource = this,
            startRequestTimeMs = startMs,
            adPriority = adUnit.adPriority ?: 0,
            unitId = unitId,
            placement = placement
        )
        // The context check runs before the unit check, so a missing context reports
        // CONTEXT_NOT_VALID even when the unit id is also blank.
        val context = SdkInitializer.getAppContext() ?: run {
            callback.onLoadFailed(logKey(), IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            logFrom("loadCoreAd ${IKSdkErrorCode.CONTEXT_NOT_VALID}")
            return
        }
        if (unitId.isBlank()) {
            callback.onLoadFailed(logKey(), IKAdError(IKSdkErrorCode.UNIT_AD_NOT_VALID))
            logFrom("loadCoreAd unit empty")
            return
        }
        // If an ad is already ready for this priority and cache size, the load ends with
        // READY_CURRENT_AD instead of fetching another; a missing priority or cache size counts as
        // 0.
        val isAdReady = isAdReady(adUnit.adPriority ?: 0, adUnit.cacheSize ?: 0, 4)
        if (isAdReady) {
            callback.onLoadFailed(logKey(), IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
            logFrom("loadCoreAd an ad ready")
            return
        }
        logFrom("loadCoreAd start")

        // The AdCallback sits in a mutable holder shared with AppOpenLoadCallback, so the load
        // callback and the timeout watch both reach the same instance; adObj starts empty.
        val listenerRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply {
            element = com.dortalor.sdk.ik_sdk.loader.AdCallback(
                name = logKey(),
                adUnit = adUnit,
                cb = callback
            )
        }
        val adObj = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        val loadCb = AppOpenLoadCallback(this, listenerRef, placement, adObj, adIndex, adUnit, scope)

        val adRequest = AdRequest.Builder().build()
        // The Google Mobile Ads SDK expects load calls on the main thread, and the result arrives
        // later through loadCb; the timeout watch starts only after this request, and no watch
        // starts if the holder is null by then.
        withContext(Dispatchers.Main) {
            AppOpenAd.load(
                context,
                unitId,
                adRequest,
                loadCb
            )
        }

        (listenerRef.element as com.dortalor.sdk.ik_sdk.loader.AdCallback?)?.startTimeoutWatch(this@AppOpenLoader, placement)
    }

    /**
     * Revenue comes in micros and is divided by 1,000,000, so 1,500,000 micros becomes 1.5 in the
     * event's currency. A null ad reports its unit id and adapter class as "unknown". adFormat
     * serves as Adjust's placement, while AdTracker gets both adFormat and the caller's placement.
     */
    fun createPaidListener(ad: AppOpenAd?, placement: String) =
        OnPaidEventListener { adValue ->
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)

            val revenue = adValue.valueMicros / 1000000.0
            val currency = adValue.currencyCode
            val adUnitId = ad?.adUnitId ?: "unknown"
            val adapterClassName = ad?.responseInfo?.mediationAdapterClassName ?: "unknown"
            AdTracker.trackAdRevenue(
                adNetworkName,
                revenue,
                currency,
                adUnitId,
                adapterClassName,
                adFormat,
                placement
            )

            adjustAdRevenue.setAdRevenuePlacement(adFormat)
            adjustAdRevenue.setAdRevenueUnit(ad?.adUnitId ?: "unknown")
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
}
