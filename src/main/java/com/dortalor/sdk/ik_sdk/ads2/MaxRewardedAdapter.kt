/*
 * Loads AppLovin MAX rewarded ads and relays their events. loadCoreAd checks the context, the unit
 * id and the ready cache first. It then registers one MAX listener that turns the load result into
 * a single success or failure on an AdCallback. Later display, hide and click events go to
 * whatever showListener is set at that moment. createRevenueListener builds a listener that
 * reports each paid event to Adjust, AdTracker and an AdEventReporter.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdCallback
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.reward.RewardAdapterBase
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class MaxRewardedAdapter : RewardAdapterBase(AdNetwork.AD_MAX) {

    /**
     * Set by the show flow and read by the MAX listener at event time. A show failure or a hide
     * clears it, so one show's listener does not hear the next show's events.
     */
    var showListener: AdEventListener? = null

    override fun load(coroutineScope: CoroutineScope, dto: IKAdapterDto?, listener: AdLoadListener?) {
        // When AdConfigProvider is not yet initialized, the base load runs in a new coroutine with
        // its own SupervisorJob. That coroutine is not a child of coroutineScope's job, so the
        // call returns at once and a failure inside it does not cancel the caller's scope.
        if (AdConfigProvider.isInitialized) {
            super.load(coroutineScope, dto, listener)
        } else {
            coroutineScope.launch(SupervisorJob()) { super.load(coroutineScope, dto, listener) }
        }
    }

    override suspend fun loadCoreAd(scope: CoroutineScope, dto: IKAdUnitDto, placement: String, screen: String, priority: Int, isPreload: Boolean, callback: AdLoadCallback) {
        logDebug("loadCoreAd pre start")

        val startMs = System.currentTimeMillis()
        // A null or padded unit id becomes a trimmed, possibly empty string. Load tracking below
        // starts with it before the isBlank check rejects it.
        val adUnitId = dto.adUnitId?.trim().orEmpty()
        AdLoadManager.trackLoadStart(
            adapter = this,
            startMs = startMs,
            priority = dto.adPriority ?: 0,
            adUnit = adUnitId,
            scriptName = placement
        )

        // Without an application context the load ends here, before any MAX object is created.
        val context = SdkInitializer.getAppContext() ?: run {
            val code = IKSdkErrorCode.CONTEXT_NOT_VALID
            reportLoadError(callback.n(adType, IKAdError(code), "loadCoreAd ", code))
            return
        }
        if (adUnitId.isBlank()) {
            callback.onAdFailed(adType, IKAdError(IKSdkErrorCode.UNIT_AD_NOT_VALID))
            logDebug("loadCoreAd unit empty")
            return
        }

        // Stops when hasReadyCache reports a ready ad for this priority and cache size. The caller
        // then receives READY_CURRENT_AD as a failure, not a new load.
        val hasCache = hasReadyCache(dto.adPriority ?: 0, dto.cacheSize ?: 0, 8)
        if (hasCache) {
            callback.onAdFailed(adType, IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
            logDebug("loadCoreAd an ad ready")
            return
        }

        logDebug("loadCoreAd start")

        // The holder is nulled by the first load result from MAX, so success and failure are each
        // reported at most once and whichever arrives first wins.
        val callbackRef = Ref.ObjectRef<AdCallback?>().apply {
            element = AdCallback(adType, dto, callback)
        }

        var loadedAd: IKSdkBaseLoadedAd? = null

        val appScopeHolder = AppScopeHolder(this)

        // MaxRewardedAd.getInstance hands back the instance for this unit id, and setListener sets
        // the listener that will receive this load's events on it.
        val rewardedAd = MaxRewardedAd.getInstance(adUnitId, context)
        rewardedAd.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                logDebug("loadCoreAd onAdLoaded")
                val created = createLoadedAd(
                    priority = priority,
                    inner = rewardedAd,
                    appScopeHolder = appScopeHolder,
                    watcherJob = null,
                    adUnit = dto
                )
                loadedAd = created
                callbackRef.element?.succeedLoad(this@MaxRewardedAdapter, scope, created, placement, null)
                callbackRef.element = null
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                logDebug("loadCoreAd onAdFailedToLoad, $error")
                callbackRef.element?.failLoad(this@MaxRewardedAdapter, IKAdError(error), placement)
                callbackRef.element = null
            }

            override fun onAdDisplayed(ad: MaxAd) {
                showListener?.onShown(adKey)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                showListener?.onAdShowFailed(adKey, IKAdError(error))
                showListener = null
            }

            override fun onAdHidden(ad: MaxAd) {
                logDebug("loadCoreAd onAdHidden")
                showListener?.onHidden(adKey)
                showListener = null
            }

            override fun onAdClicked(ad: MaxAd) {
                showListener?.onAdClicked(adKey)
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            }
        })
        rewardedAd.loadAd()

        // This runs after loadAd. If a result already arrived and cleared the holder, the safe
        // call skips starting the timeout watch.
        callbackRef.element?.startTimeoutWatch(this, placement)
    }

    fun createRevenueListener(
        scriptName: String,
        reporter: AdEventReporter
    ): MaxAdRevenueListener {
        // Each paid impression is reported three ways: to Adjust as a MAX revenue record in USD,
        // to AdTracker under adKey with scriptName as the screen, and to the reporter's
        // onPaidEvent.
        return MaxAdRevenueListener { ad ->
            val adjust = AdjustAdRevenue("applovin_max_sdk").apply {
                setRevenue(ad.revenue, "USD")
                setAdRevenueNetwork(ad.networkName)
                setAdRevenueUnit(ad.adUnitId)
                setAdRevenuePlacement(adPlacement)
                setAdRevenueUnit(ad.adUnitId ?: "unknown")
            }
            Adjust.trackAdRevenue(adjust)
            AdTracker.trackAdRevenue(
                adUnitId = adKey,
                adRevenue = ad.revenue,
                revenueType = "USD",
                adUnit = ad.adUnitId,
                adSdk = ad.networkName ?: "unknown",
                sdkType = adPlacement,
                screenName = scriptName
            )
            reporter.onPaidEvent(
                adUnit = adKey,
                placement = scriptName,
                screen = "",
                sdkType = ad.adUnitId
            )
        }
    }

    /** The shown ad's events go to nobody any more. */
    fun clearShowListener() {
        showListener = null
    }

    /** A shown MAX rewarded ad cannot show again; the cache drops it. */
    fun handleAdShown(ad: IKSdkBaseLoadedAd) {
        ad.isRemove = true
    }
}
