/*
 * Loads and shows AppLovin MAX adaptive banners through the ScreenSizeProvider base. loadCoreAd
 * builds a MaxAdView on Dispatchers.Default and hands its load result to an AdLoadTracker,
 * wrapping the view as the loaded ad. show runs a show lambda on the main thread. showLoadedAd
 * prepares a ready ad by attaching a revenue listener to its view and setting its event listener,
 * and only then passes it to the caller.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class admax : ScreenSizeProvider(AdNetwork.AD_MAX) {

    /**
     * Same deferral as the base load: before AdConfigProvider is initialized, loading runs in a
     * detached coroutine and the call returns immediately.
     */
    override fun load(coroutineScope: CoroutineScope, dto: IKAdapterDto?, listener: AdLoadListener?) {
        if (AdConfigProvider.isInitialized) {
            super.load(coroutineScope, dto, listener)
        } else {
            coroutineScope.launch(SupervisorJob()) { super.load(coroutineScope, dto, listener) }
        }
    }

    override fun show(coroutineScope: CoroutineScope, screen: String, showAdListener: AdEventListener2) {
        // The lambda runs on the main dispatcher. SupervisorJob detaches the coroutine from
        // coroutineScope's job, so a failing show does not cancel that scope.
        coroutineScope.launch(SupervisorJob() + Dispatchers.Main) {
            showAdLambda(this@admax, screen, showAdListener)(this)
        }
    }

    /**
     * The revenue listener is attached only when loadedAd holds a view; a null loadedAd skips it,
     * but the show still goes ahead below.
     */
    override fun showLoadedAd(adReady: IKSdkBaseLoadedAd, screen: String, scriptName: String, showAdListener: AdEventListener2) {
        (adReady.loadedAd as MaxAdView?)?.let { adView ->
            adView.setRevenueListener(createRevenueListener(screen, scriptName, showAdListener))
        }
        logDebug("showAdWithAdObject start show")
        // The listener is set before onShowAd, so it is already in place when the caller receives
        // the ad.
        adReady.listener = LoadAdListener(showAdListener, scriptName, this)
        logDebug("showAdWithAdObject start show " + screen)
        showAdListener.onShowAd(adReady, scriptName, adType)
    }

    override suspend fun loadCoreAd(
        scope: CoroutineScope,
        dto: IKAdUnitDto,
        placement: String,
        screen: String,
        position: Int,
        preload: Boolean,
        listener: AdLoadCallback
    ) {
        val startMs = System.currentTimeMillis()
        val adUnitId = dto.adUnitId?.trim().orEmpty()
        AdLoadManager.trackLoadStart(
            adapter = this,
            startMs = startMs,
            priority = dto.adPriority ?: 0,
            adUnit = adUnitId,
            scriptName = placement

        )
        // A missing application context ends the load before the tracker or the view is created.
        val context = SdkInitializer.getAppContext() ?: run {
            val code = IKSdkErrorCode.CONTEXT_NOT_VALID
            reportLoadError(listener.n(adType, IKAdError(code), "loadCoreAd ", code))
            return
        }
        // The view's listener below passes both load outcomes to this tracker.
        val tracker = AdLoadTracker(adNetworkName, dto, listener)
        // The view is built, configured and told to load on Dispatchers.Default. withContext
        // returns once loadAd returns, and the result arrives later through the listener.
        withContext(Dispatchers.Default) {
            val view = MaxAdView(adUnitId, MaxAdFormat.BANNER, context)
            // This MAX extra parameter requests an adaptive banner size for the view.
            view.setExtraParameter("adaptive_banner", "true")
            // The load's outcome reaches the caller through the tracker, the loaded view wrapped.
            view.setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    // The loaded ad wraps this same view, which is why showLoadedAd can cast
                    // loadedAd back to MaxAdView.
                    tracker.succeedLoad(this@admax, scope, createLoadedAd(position, view, dto), placement, null)
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    tracker.failLoad(this@admax, IKAdError(error), placement)
                }

                // Display, hide, click and expand/collapse events are ignored here; at load time
                // only the two load outcomes are acted on.
                override fun onAdDisplayed(ad: MaxAd) {}
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
                override fun onAdHidden(ad: MaxAd) {}
                override fun onAdClicked(ad: MaxAd) {}
                override fun onAdExpanded(ad: MaxAd) {}
                override fun onAdCollapsed(ad: MaxAd) {}
            })
            view.loadAd()
        }
    }

    fun createRevenueListener(screen: String, scriptName: String, showAdListener: AdEventListener2): MaxAdRevenueListener {
        // Reports to Adjust and AdTracker the same way the rewarded adapter does, but uses screen
        // as the screen name and then tells the caller through onAdRevenue. runCatching keeps an
        // exception from that callback from escaping the MAX revenue callback.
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
                screenName = screen
            )
            runCatching {
                showAdListener.onAdRevenue(scriptName, adKey)
            }
        }
    }
}
