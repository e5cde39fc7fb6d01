/*
 * A load passes through startFairBidLoad, creates the BannerView on the main thread and posts its
 * load request to the view. The view is then cached at once as a loaded entry, and success is
 * reported without waiting for FairBid to fill it. At first the cached entry's impression listener
 * reports to a do-nothing screen listener. show launches ShowCachedAdCoroutine on the main thread,
 * and showAdWithAdObject puts in the screen's listener before handing the entry over.
 */
package com.dortalor.sdk.ik_sdk.ads3

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.fyber.fairbid.ads.banner.BannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads FairBid banners ([BannerView]) into the banner cache: the view is made and its load
 * requested (FairBid shows the banner once it has one); [ShowCachedAdCoroutine] hands it to a screen.
 */
class ContextAdLoader : ScreenSizeProvider(AdNetwork.AD_FAIR_BID) {
    init {
        // The format is fixed at construction, before any load reads it.
        adFormat = "banner"
    }

    override suspend fun loadCoreAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        scriptName: String,
        showPriority: Int,
        skipCache: Boolean,
        callback: AdLoadCallback
    ) {
        log("loadCoreAd pre start")
        val unitId = adUnit.adUnitId?.trim() ?: ""
        val context = startFairBidLoad(adUnit, unitId, placement, skipCache, callback) ?: return
        val tracker = AdLoadTracker(adNetworkName, adUnit, callback)
        val view = withContext(Dispatchers.Main) {
            // View.post defers BannerLoadRequest: if the view is not yet attached, Android holds
            // the request until the view is attached to a window.
            BannerView(context, unitId).also { it.post(BannerLoadRequest(it)) }
        }
        val ad = createLoadedAd(showPriority, view, adUnit)
        // Until a screen shows the banner, its events go to EmptyShowListener and are dropped.
        ad.listener = AdImpressionListener(EmptyShowListener, placement, this, scriptName)
        // Success is reported at once, with the placement as the id, even though FairBid has not
        // yet filled the view.
        tracker.succeedLoad(this, scope, ad, placement, null)
    }

    override fun show(coroutineScope: CoroutineScope, screen: String, showAdListener: AdEventListener2) {
        // Using its own SupervisorJob on the main dispatcher means a failing show does not cancel
        // coroutineScope, and the view work runs on the UI thread.
        coroutineScope.launch(SupervisorJob() + Dispatchers.Main) {
            ShowCachedAdCoroutine(this@ContextAdLoader, screen, showAdListener).invoke()
        }
    }

    override fun showAdWithAdObject(adReady: IKSdkBaseLoadedAd, screen: String, scriptName: String, showAdListener: AdEventListener2) {
        log("showAdWithAdObject start show $screen")
        // Replacing the listener sends later impressions to this screen instead of to the empty
        // listener set at load.
        adReady.listener = AdImpressionListener(showAdListener, scriptName, this, screen)
        showAdListener.onAdLoaded(adReady, scriptName, adNetworkName)
    }

    /** Hears nothing: a cached banner has no screen until it is shown. */
    private object EmptyShowListener : AdEventListener2
}

/** The FairBid banner adapter, as the collapsible-banner controllers name it. */
typealias FairBidBannerLoader = ContextAdLoader
