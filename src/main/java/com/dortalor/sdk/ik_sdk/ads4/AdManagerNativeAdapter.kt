/*
 * Loads Ad Manager native ads through AdLoader and shows cached or screen-held ones. loadCoreAd
 * validates context, unit id and cache. It then builds an AdLoader whose native-ad lambda and
 * AdManagerNativeAdListener share the pending-callback ref, so whichever outcome comes first
 * clears it. loadAd launches ShowAdBlock, which ends in showLoadedAd. showAd launches
 * ShowAdObjectBlock for an ad a screen already holds. Paid events are converted from micros and
 * sent to both AdTracker and Adjust.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.loader2.NativeAdBase
import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda
import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda2
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import app.widgets.NativeAdAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Does its own checks instead of using startFullScreenLoad, and reports a blank unit id as
 * NO_DATA_TO_LOAD_AD rather than UNIT_AD_NOT_VALID.
 */
class AdManagerNativeAdapter : NativeAdBase(AdNetwork.AD_MANAGER) {

    override suspend fun loadCoreAd(
        lifecycleScope: CoroutineScope,
        adUnit: IKAdUnitDto,
        adId: String,
        scriptName: String,
        adPriority: Int,
        bypassCache: Boolean,
        adLoadCallback: AdLoadCallback
    ) {
        log("loadCoreAd pre start")
        val loadStartTime = System.currentTimeMillis()
        // A null unit id becomes an empty string, which the blank check below rejects.
        val adUnitId = adUnit.adUnitId?.trim() ?: ""
        // The start is recorded before any validation, so loads that fail early still have a start
        // time.
        AdLoadManager.recordLoadStart(this, loadStartTime, adUnit.adPriority ?: 0, adUnitId, adId)

        // Read once; a null context ends the load before the unit id or cache is checked.
        val context = SdkInitializer.appContext
        if (context == null) {
            val adError = IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID)
            adLoadCallback.onLoadFailed(adNetworkName, adError)
            log("loadCoreAd ${IKSdkErrorCode.CONTEXT_NOT_VALID}")
            return
        }
        if (adUnitId.isBlank()) {
            adLoadCallback.onLoadFailed(adNetworkName, IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            log("loadCoreAd unit empty")
            return
        }
        // A cache hit is reported as a failure with READY_CURRENT_AD. bypassCache skips this check
        // entirely.
        if (!bypassCache && isCacheReady(adUnit.adPriority ?: 0, adUnit.cacheSize ?: 0, 8)) {
            adLoadCallback.onLoadFailed(adNetworkName, IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
            log("loadCoreAd an ad ready")
            return
        }

        log("loadCoreAd start")

        // These refs are shared between the forNativeAd lambda, the ad listener and the load
        // callback, so each sees changes the others make.
        val trackerRef = Ref.ObjectRef<AdLoadTracker?>()
        trackerRef.element = AdLoadTracker(adNetworkName, adUnit, adLoadCallback)
        val loadedAdRef = Ref.ObjectRef<IKSdkBaseLoadedAd?>()
        val callbackRef = Ref.ObjectRef<AdLoadCallback3<NativeAd>?>()
        // NativeAdLoadCallback is an alias of NativeLoadCallback; it gets the loaded-ad and
        // tracker refs along with the priority, unit, scope and placement.
        callbackRef.element = NativeAdLoadCallback(loadedAdRef, this@AdManagerNativeAdapter, adPriority, adUnit, trackerRef, lifecycleScope, adId)
        // The loaded ad arrives through forNativeAd and failures through the ad listener; video in
        // the ad starts muted.
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { deliverNativeAd(callbackRef, it) }
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)
                            .build()
                    )
                    .build()
            )
            .withAdListener(AdManagerNativeAdListener(this@AdManagerNativeAdapter, callbackRef, loadedAdRef))
            .build()

        // Unlike the full-screen loaders, the request is sent on the caller's dispatcher with no
        // switch to Dispatchers.Main.
        adLoader.loadAd(AdManagerAdRequest.Builder().build())
        // The timeout watch starts only after the request is sent.
        trackerRef.element?.startTimeoutWatch(this@AdManagerNativeAdapter, adId)
    }

    /**
     * The cache is read inside the launched block, so loadAd returns before any ad is chosen.
     */
    override fun loadAd(
        coroutineScope: CoroutineScope,
        screen: String,
        showAdListener: AdEventListener2
    ) {
        // Passing a new SupervisorJob makes it the parent of this coroutine, so a failure here
        // does not cancel the caller's scope. It runs on the main thread.
        coroutineScope.launch(SupervisorJob().plus(Dispatchers.Main), block = DelegatingLambda2(
            ShowAdBlock(
                this@AdManagerNativeAdapter,
                screen,
                showAdListener,
                null
            ),
            null
        ))
    }

    /**
     * Wires revenue tracking and event relaying onto the cached ad, then hands it to
     * showAdListener through onShowAd; ShowAdBlock calls it with an empty script name.
     */
    override fun showLoadedAd(
        adReady: IKSdkBaseLoadedAd,
        scriptName: String,
        screen: String,
        showAdListener: AdEventListener2
    ) {
        // The paid listener is attached before onShowAd, so revenue from the first impression is
        // tracked.
        val nativeAd = adReady.loadedAd as NativeAd?
        if (nativeAd != null) {
            val paidListener = (adReady.loadedAd as NativeAd?)?.let {
                // A missing unit id is reported as "unknown".
                val unitId = adReady.unitId ?: "unknown"
                // The cached ad's own unit id is used, so revenue goes to the unit that loaded the
                // ad.
                this@AdManagerNativeAdapter.createPaidEventListener(it, unitId, screen)
            }
            nativeAd.setOnPaidEventListener(paidListener)
        }
        log("showAdWithAdObject start show")
        // Replaces the ad's listener, so its impressions and clicks reach showAdListener under
        // scriptName with this adapter's network name.
        adReady.setListener(LoadedAdListener(showAdListener, scriptName, this@AdManagerNativeAdapter))
        log("showAdWithAdObject start show $screen")
        showAdListener.onShowAd(adReady, scriptName, adNetworkName)
    }

    override fun showAd(
        coroutineScope: CoroutineScope,
        screen: String,
        adObject: NativeAdAdapter,
        showAdListener: AdEventListener2
    ) {
        // A null ad object fails at once with an empty script name and launches nothing.
        if (adObject.adObject == null) {
            showAdListener.onShowFailed(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW), "", adNetworkName)
        } else {
            // Unlike loadAd, no dispatcher is given, so the block runs on the scope's own
            // dispatcher.
            coroutineScope.launch(SupervisorJob(), block = DelegatingLambda(
                ShowAdObjectBlock(
                    this@AdManagerNativeAdapter,
                    adObject,
                    showAdListener,
                    screen,
                    null
                ),
                null
            ))
        }
    }

    /**
     * Binds unit id and screen now; each later paid event calls trackPaidRevenue with the reported
     * AdValue.
     */
    fun createPaidEventListener(
        ad: NativeAd, unitId: String, screen: String
    ): OnPaidEventListener {
        return OnPaidEventListener { trackPaidRevenue(unitId, ad, screen, it) }
    }

    private companion object {
        // Hands the loaded ad to the pending callback once, then clears it
        private fun deliverNativeAd(callbackRef: Ref.ObjectRef<AdLoadCallback3<NativeAd>?>, unifiedNativeAd: NativeAd) {
            callbackRef.element?.onLoaded(unifiedNativeAd)
            // Any later ad this loader delivers finds a null callback and is dropped, so only the
            // first native ad reaches the tracker.
            callbackRef.element = null
        }

        /**
         * Same conversion as paidListener: 2_000_000 micros becomes 2.0. Here the unit id is never
         * null; only the mediation class name falls back to "unknown".
         */
        private fun AdManagerNativeAdapter.trackPaidRevenue(
            adUnitId: String,
            ad: NativeAd?,
            screen: String,
            value: AdValue
        ) {
            val revenueEvent = AdjustAdRevenue("admob_sdk")
            revenueEvent.setRevenue(
                value.valueMicros / 1_000_000.00,
                value.currencyCode
            )
            AdTracker.trackAdRevenue(
                this@trackPaidRevenue.adNetworkName, value.valueMicros / 1_000_000.00,
                value.currencyCode,
                adUnitId,
                ad?.responseInfo?.mediationAdapterClassName ?: "unknown",
                this@trackPaidRevenue.adFormat,
                screen
            )
            // As in paidListener, Adjust's placement field carries the format, while the screen
            // goes only to AdTracker.
            revenueEvent.setAdRevenuePlacement(this@trackPaidRevenue.adFormat)
            revenueEvent.setAdRevenueUnit(adUnitId)
            Adjust.trackAdRevenue(revenueEvent)
        }

    }
}
