/*
 * Loads AdMob rewarded interstitial ads on top of RewardAdapterBase and reports what they earn.
 * loadAd records the attempt, checks context, unit id and readiness in that order, and reports
 * each failure through the callback. Otherwise it wraps the callback in an AdCallback shared with
 * RewardedInterstitialLoadCallback and requests the ad on the main thread, then starts the timeout
 * watch. createPaidListener forwards each paid event to AdTracker and Adjust.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.reward.RewardAdapterBase
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RewardedInterstitialLoader() : RewardAdapterBase(AdNetwork.AD_MOB) {

    /**
     * Fixed placement name this adapter gives for itself.
     */
    override fun getPlacement(): String = "rewarded_inter"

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
        // A null unit id is turned into an empty string here, so it fails the blank check below.
        val unitId = adUnit.adUnitId?.trim() ?: ""
        // Runs before validation, so even rejected requests are recorded; a missing priority
        // counts as 0.
        AdLoadManager.recordLoadStart(
            adapterSource = this,
            startRequestTimeMs = startMs,
            adPriority = adUnit.adPriority ?: 0,
            unitId = unitId,
            placement = placement
        )
        // Without an app context nothing can be loaded, so the request ends with
        // CONTEXT_NOT_VALID.
        val context = SdkInitializer.getAppContext() ?: run {
            callback.onLoadFailed(
                logKey(),
                IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID)
            )
            logFrom("loadCoreAd ${IKSdkErrorCode.CONTEXT_NOT_VALID}")
            return
        }
        if (unitId.isBlank()) {
            callback.onLoadFailed(logKey(), IKAdError(IKSdkErrorCode.UNIT_AD_NOT_VALID))
            logFrom("loadCoreAd unit empty")
            return
        }
        // A ready ad for this priority and cache size ends the request with READY_CURRENT_AD, so
        // no second ad is fetched; missing values count as 0.
        val isAdReady = isAdReady(adUnit.adPriority ?: 0, adUnit.cacheSize ?: 0, 8)
        if (isAdReady) {
            callback.onLoadFailed(logKey(), IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
            logFrom("loadCoreAd an ad ready")
            return
        }
        logFrom("loadCoreAd start")

        // The holder lets RewardedInterstitialLoadCallback and the later startTimeoutWatch call
        // work on one AdCallback instance; adObj is left empty for the load callback.
        val listenerRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply {
            element = com.dortalor.sdk.ik_sdk.loader.AdCallback(
                name = logKey(),
                adUnit = adUnit,
                cb = callback
            )
        }
        val adObj = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        val loadCb = RewardedInterstitialLoadCallback(this, listenerRef, placement, adObj, adIndex, adUnit, scope)

        val adRequest = AdRequest.Builder().build()
        // The ad SDK expects load on the main thread, and the outcome is delivered through loadCb.
        // The timeout watch after this block is skipped if the holder's element is null by then.
        withContext(Dispatchers.Main) {
            RewardedInterstitialAd.load(
                context,
                unitId,
                adRequest,
                loadCb
            )
        }

        (listenerRef.element as com.dortalor.sdk.ik_sdk.loader.AdCallback?)?.startTimeoutWatch(this@RewardedInterstitialLoader, placement)
    }

    /**
     * Micros are divided by 1,000,000, so 250,000 micros reports 0.25. A null ad gives "unknown"
     * for unit id and adapter class. The loader's own placement property fills AdTracker's format
     * slot and Adjust's placement, while the placement argument goes to AdTracker last.
     */
    fun createPaidListener(ad: com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd?, placement: String) = OnPaidEventListener { adValue ->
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
                    this@RewardedInterstitialLoader.placement,
                    placement
                )

                adjustAdRevenue.setAdRevenuePlacement(this@RewardedInterstitialLoader.placement)
                adjustAdRevenue.setAdRevenueUnit(ad?.adUnitId ?: "unknown")
                Adjust.trackAdRevenue(adjustAdRevenue)
    }
}
