/*
 * Loads and shows AppLovin MAX native ads. loadCoreAd records the load start, then checks the app
 * context, the unit id and whether an ad is already ready. After that it builds a
 * MaxNativeAdLoader whose listener shares Ref holders for the tracker, the handler and the loaded
 * ad. The other load and show overloads launch coroutine helpers that are detached from the
 * caller's job. showLoadedAd attaches a revenue listener to the loader of the ready ad and hands
 * the ad to onAdReady. Each paid event then goes through reportRevenue to Adjust, AdTracker and
 * the listener's onAdPaid.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.loader2.NativeAdBase
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.widgets.NativeAdAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MaxAdapter : NativeAdBase(AdNetwork.AD_MAX) {

    /**
     * The start is tracked before any check, so rejected attempts still count as started. Each
     * rejection calls onAdLoadFail with cacheKey and returns before a loader is created.
     */
    override suspend fun loadCoreAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        scriptName: String,
        screen: String,
        priority: Int,
        withCache: Boolean,
        callback: AdLoadCallback,
    ) {
        logEvent("loadCoreAd pre start")

        val start = System.currentTimeMillis()
        // A null id becomes an empty string. Because of the trim, an id of only spaces also fails
        // the blank check below.
        val adUnitId = adUnit.adUnitId?.trim() ?: ""
        val adPriority = adUnit.adPriority ?: 0
        AdLoadManager.trackLoadStart(
            this@MaxAdapter,
            start,
            adPriority,
            adUnitId,
            scriptName
        )

        val context = SdkInitializer.getAppContext()
        if (context == null) {
            val code = IKSdkErrorCode.CONTEXT_NOT_VALID
            callback.onAdLoadFail(cacheKey, IKAdError(code = code))
            logEvent("loadCoreAd $code")
            return
        }

        if (adUnitId.isBlank()) {
            callback.onAdLoadFail(cacheKey, IKAdError(code = IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            logEvent("loadCoreAd unit empty")
            return
        }

        // This check runs only when withCache is false. If checkAdReady reports a ready ad, the
        // load is refused with READY_CURRENT_AD. A null priority or cache size counts as 0.
        if (!withCache && checkAdReady(
                adUnit.adPriority ?: 0,
                adUnit.cacheSize ?: 0,
                8
            )
        ) {
            callback.onAdLoadFail(cacheKey, IKAdError(code = IKSdkErrorCode.READY_CURRENT_AD))
            logEvent("loadCoreAd an ad ready")
            return
        }

        logEvent("loadCoreAd start")

        // Tracker, handler and loaded ad live in Ref holders, so the handler and the MAX listener
        // can read and replace the same objects after this function returns.
        val tracker = Ref.ObjectRef<AdLoadTracker?>()
        tracker.element = AdLoadTracker(
            label = cacheKey,
            adUnit = adUnit,
            listener = callback
        )

        // Biến lưu native ad
        val nativeAd = Ref.ObjectRef<IKSdkBaseLoadedAd?>()

        val loadHandler = Ref.ObjectRef<NativeAdLoadHandler?>()
        loadHandler.element =
            NativeAdLoadHandler(nativeAd, this@MaxAdapter, priority, adUnit, tracker, scope, scriptName)

        // showLoadedAd later reads a loader from the MaxNativeAd2 in the ready ad to attach
        // revenue tracking.
        val loader = MaxNativeAdLoader(adUnitId, context)

        loader.setNativeAdListener(MaxNativeAdListenerImpl(loadHandler, loader, this@MaxAdapter, nativeAd))

        loader.loadAd()

        // onStartLoad is called once loadAd has been issued, not when the ad arrives.
        tracker.element?.onStartLoad(this@MaxAdapter, scriptName)
    }

    override fun loadAd(
        coroutineScope: CoroutineScope,
        dto: IKAdapterDto?,
        listener: AdLoadListener?
    ) {
        // When isAggregate is set, the base class does the load. Otherwise LoadAdCoroutine runs
        // under a new SupervisorJob instead of the scope's job, so its failure does not cancel the
        // scope and cancelling the scope does not stop it.
        if (AdConfigProvider.isAggregate) {
            super.loadAd(coroutineScope, dto, listener)
        } else {
            coroutineScope.launch (SupervisorJob()){
                LoadAdCoroutine(
                    label = this@MaxAdapter,
                    coroutineScope = coroutineScope,
                    dto = dto,
                    callback = listener
                ).invoke(this)
            }
        }
    }

    override fun loadAd(
        coroutineScope: CoroutineScope,
        screen: String,
        listener: AdEventListener2
    ) {
        // This launch is detached in the same way, and Dispatchers.Main runs ShowAdCoroutine2 on
        // the main thread.
        coroutineScope.launch(SupervisorJob() + Dispatchers.Main) {
            ShowAdCoroutine2(
                this@MaxAdapter,
                screen,
                listener
            ).run(this)
        }
    }

    /**
     * The revenue listener is set before onAdReady, so revenue for this show is reported with its
     * screen and scriptName. A null loadedAd makes the cast yield null, and the safe calls then
     * skip the step.
     */
    override fun showLoadedAd(
        adReady: IKSdkBaseLoadedAd,
        scriptName: String,
        screen: String,
        showAdListener: AdEventListener2
    ) {
        ((adReady.loadedAd as MaxNativeAd2?)?.loader)?.setRevenueListener(
                createRevenueListener(screen, scriptName, showAdListener)
            )

        logEvent("showAdWithAdObject start show")
        // The ready ad's listener becomes an AdEventForwarder built from showAdListener,
        // scriptName and this adapter.
        val wrapped = AdEventForwarder(showAdListener, scriptName, this@MaxAdapter)
        adReady.setListener(wrapped)
        logEvent("showAdWithAdObject start show $screen")
        showAdListener.onAdReady(adReady, scriptName, cacheKey)
    }

    override fun showAd(
        coroutineScope: CoroutineScope,
        screen: String,
        adObject: NativeAdAdapter,
        listener: AdEventListener2
    ) {
        // A holder with no ad object fails at once with NOT_VALID_ADS_TO_SHOW and an empty script
        // name, before any coroutine starts.
        if (adObject.adObject == null) {
            listener.onAdShowFail(
                IKAdError(code = IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
                "",
                label
            )
            return
        }
        coroutineScope.launch(SupervisorJob()) {
            ShowAdCoroutine(
                session = this@MaxAdapter,
                holder = adObject,
                manager = listener,
                placement = screen
            ).invoke()
        }
    }

    /**
     * Each listener captures screen and scriptName, so every revenue callback from that loader is
     * reported with the placement of the show that set it.
     */
    fun createRevenueListener(
        screen: String,
        scriptName: String,
        listener: AdEventListener2
    ) = MaxAdRevenueListener { ad ->
        reportRevenue(this@MaxAdapter, screen, listener, scriptName, ad)
    }

    companion object {
        /** The base load of [adapter], once the MAX SDK is up. */
        fun callSuperLoadAd(adapter: MaxAdapter, scope: CoroutineScope, ad: IKAdapterDto, listener: AdLoadListener) =
            adapter.startLoadAd(scope, ad, listener)

        /**
         * Reports one MAX revenue event. It goes first to Adjust under the applovin_max_sdk
         * source, then to AdTracker, both in USD with the adapter's adFormat as placement, and
         * last to the listener.
         */
        fun reportRevenue(
            adapter: MaxAdapter,
            screen: String,
            listener: AdEventListener2,
            scriptName: String,
            ad: MaxAd
        ) {
            //Adjust
            val adRevenue = AdjustAdRevenue("applovin_max_sdk")

            adRevenue.setRevenue(ad.revenue, "USD")
            adRevenue.setAdRevenueNetwork(ad.networkName)
            adRevenue.setAdRevenueUnit(ad.adUnitId)
            adRevenue.setAdRevenuePlacement(adapter.adFormat)
            adRevenue.setAdRevenueUnit(ad.adUnitId ?: "unknown")
            Adjust.trackAdRevenue(adRevenue)
            //AdTracker
            AdTracker.trackAdRevenue(
                adapter.label,
                ad.revenue,
                "USD",
                ad.adUnitId,
                ad.networkName ?: "unknown",
                adapter.adFormat,
                screen
            )
            // onAdPaid runs only after both reports have been sent, so a throwing listener cannot
            // block them.
            try {
                listener.onAdPaid(scriptName, adapter.label)
            } catch (e: Throwable) {
                // Listener failures are ignored
            }
        }
    }
}
