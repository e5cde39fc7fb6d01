/*
 * Drives AdMob native ads: it loads a unit, shows a cached or given ad, and reports paid revenue.
 * loadCoreAd records a load start and checks for an application context before launching a
 * NativeAdLoadJob on the IO dispatcher. loadAd takes a cached ad and passes it through
 * showLoadedAd, or reports NOT_VALID_ADS_TO_SHOW. showAd does the same check on a given adapter
 * and then runs a NativeAdShowJob. showLoadedAd attaches a paid-event listener and a callback
 * forwarder before offering the ad, so any revenue reported later reaches both AdTracker and
 * Adjust.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader2.NativeAdBase
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import com.dortalor.sdk.ik_sdk.tracking.LoadCoreAdCallback
import com.dortalor.sdk.ik_sdk.tracking.ShowAdListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.widgets.NativeAdAdapter

/**
 * Native-ad flow controller. Holds every native-specific execution step of the
 * [NativeAdBase] template.
 */
class NativeAdController : NativeAdBase(AdNetwork.AD_MOB) {

    override suspend fun loadCoreAd(
        loadScope: CoroutineScope,
        adUnitDto: IKAdUnitDto,
        screen: String,
        scriptName: String,
        adRequestMode: Int,
        refreshAd: Boolean,
        callback: LoadCoreAdCallback,
    ) {
        startLoadCoreAd(loadScope, adUnitDto, screen, adRequestMode, refreshAd, callback)
    }

    override fun loadAd(
            coroutineScope: CoroutineScope,
            screen: String,
            showAdListener: ShowAdListener
    ) {
        // The fresh SupervisorJob becomes this coroutine's parent instead of the scope's job.
        // Cancelling coroutineScope therefore does not cancel this work, and a failure here does
        // not propagate to the scope.
        coroutineScope.launch(SupervisorJob() + Dispatchers.Main) {
            var adObject = getCachedAd(8)

            // A missing cache entry and an entry without a loaded ad both take the error branch;
            // the script name is passed as an empty string.
            if (adObject?.loadedAd != null) {
                log("showAd cache1")
                showLoadedAd(adObject, "", screen, showAdListener)
            } else {
                showAdListener.onAdError(
                    IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
                    "",
                    adNetwork
                )
            }
        }
    }

    override fun showAd(
            coroutineScope: CoroutineScope,
            screen: String,
            adObject: NativeAdAdapter,
            showAdListener: ShowAdListener
    ) {
        // An adapter with no underlying ad is rejected synchronously, before any coroutine is
        // started.
        if (adObject.adObject == null) {
            showAdListener.onAdError(
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
                "",
                adNetwork
            )
            return
        }

        val showJob = NativeAdShowJob(this, adObject, showAdListener, screen)
        // As in loadAd, the SupervisorJob detaches the show job from cancellation of
        // coroutineScope.
        coroutineScope.launch(SupervisorJob()) { showJob(this) }
    }

    override fun showLoadedAd(
        adReady: IKSdkBaseLoadedAd,
        scriptName: String,
        screen: String,
        showAdListener: ShowAdListener
    ) {
        // With a null loadedAd, no paid listener is set, but the ad is still offered to the
        // listener below.
        val adData = adReady.loadedAd as NativeAd?
        adData?.setOnPaidEventListener(
            adData?.let { admobAd ->
                createPaidEventListener(admobAd, adReady.unitId ?: "unknown", screen)
            }
        )

        log("showAdWithAdObject start show")
        // The forwarder is assigned before onAdAvailable, so it is already in place when the
        // receiver gets the ad.
        adReady.listener = NativeAdCallbackForwarder(showAdListener, scriptName, this)
        log("showAdWithAdObject start show $screen")
        showAdListener.onAdAvailable(adReady, scriptName, placementName())
    }

    fun createPaidEventListener(admobAd: NativeAd?, adUnitId: String, screen: String): OnPaidEventListener =
        OnPaidEventListener { adValue -> reportPaidEvent(adUnitId, admobAd, screen, adValue) }

    companion object {
        private fun NativeAdController.startLoadCoreAd(
            loadScope: CoroutineScope,
            adUnitDto: IKAdUnitDto,
            screen: String,
            adRequestMode: Int,
            refreshAd: Boolean,
            callback: LoadCoreAdCallback
        ) {
            log("loadCoreAd pre start")
            val startTime = System.currentTimeMillis()
            // Surrounding whitespace is trimmed from the id; a missing id becomes an empty string,
            // and the load still proceeds with it.
            val adUnit = adUnitDto.adUnitId?.trim() ?: ""
            val adPriority = adUnitDto.adPriority ?: 0
            AdLoadManager.trackLoadStart(this, startTime, adPriority, adUnit, screen)

            val context = SdkInitializer.appContext
            // Without an application context the load stops here. The error only goes through
            // callback.n, whose result is logged, so the start tracked above gets no result event
            // from this method.
            if (context == null) {
                val errorCode = IKSdkErrorCode.CONTEXT_NOT_VALID
                log(callback.n(placementName(), IKAdError(errorCode), "loadCoreAd ", errorCode))
                return
            }

            // The job runs on Dispatchers.IO under loadScope's supervision, and it also receives
            // loadScope itself.
            ConditionEvaluator.launchSupervisedOn(loadScope, Dispatchers.IO) { NativeAdLoadJob(adUnit, callback, this@startLoadCoreAd, refreshAd, adUnitDto, context, screen, adRequestMode, loadScope)() }
        }

        private fun NativeAdController.reportPaidEvent(
                adUnitCode: String,
                admobAd: NativeAd?,
                screen: String,
                adValue: AdValue
        ) {
            // valueMicros counts millionths of the currency unit, so 2,500,000 micros becomes 2.5
            // and 2,500 becomes 0.0025.
            val value = adValue.valueMicros / 1_000_000.0
            val adRevenue = AdjustAdRevenue("admob_sdk").apply {
                setRevenue(value, adValue.currencyCode)
            }
            AdTracker.trackAdRevenue(
                adNetwork,
                value,
                adValue.currencyCode,
                adUnitCode,
                admobAd?.responseInfo?.mediationAdapterClassName ?: "unknown",
                adFormat,
                screen
            )
            // The ad format serves as Adjust's placement, and the ad unit code serves as its unit.
            adRevenue.setAdRevenuePlacement(adFormat)
            adRevenue.setAdRevenueUnit(adUnitCode)
            Adjust.trackAdRevenue(adRevenue)
        }
    }
}
