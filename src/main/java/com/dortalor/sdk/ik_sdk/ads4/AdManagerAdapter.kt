/*
 * Loads Ad Manager banner views and hands cached ones to a screen. loadCoreAd runs the shared
 * startFullScreenLoad checks, builds an AdManagerAdView on the main thread and attaches a result
 * callback plus BannerAdListener. The tracker and the loaded-ad slot live in refs shared with
 * those callbacks. The first result clears the tracker, and the timeout watch starts only if no
 * result has arrived by the time the request is sent.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Loads Ad Manager banners ([AdManagerAdView]) into the banner cache and hands a cached one to a
 * screen; the size comes from the screen's configuration ([getAdSizeForKey]).
 */
open class AdManagerAdapter : ScreenSizeProvider(AdNetwork.AD_MANAGER) {
    init {
        // Set at construction, so paidListener reports revenue under "banner" from the first load
        // on.
        adFormat = "banner"
    }

    /** The banner size for the screen [key]. */
    open suspend fun getAdSizeForKey(context: Context, key: String): AdSize = calculateAdSize(context, key)

    override suspend fun loadCoreAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        scriptName: String,
        showPriority: Int,
        skipCache: Boolean,
        callback: AdLoadCallback
    ) {
        // A null unit id becomes an empty string, which startFullScreenLoad rejects as
        // UNIT_AD_NOT_VALID.
        val unitId = adUnit.adUnitId?.trim() ?: ""
        // Banners pass 8 as cacheHours; a null context means the failure was already reported to
        // callback.
        val context = startFullScreenLoad(adUnit, unitId, placement, skipCache, 8, callback) ?: return
        // Any exception from the repository lookup gives a null sizeDto instead of aborting the
        // load.
        val sizeDto = runCatching { AdDataRepository.getProdWidgetDetail(placement)?.adSize }.getOrNull()
        val adSize = getAdSizeForKey(context, placement)
        // The tracker sits in a ref so either result callback can null it; a second onLoaded or
        // onFailed then finds no tracker and reports nothing more.
        val trackerRef = Ref.ObjectRef<AdLoadTracker?>().apply { element = AdLoadTracker(adNetworkName, adUnit, callback) }
        val loadedAdRef = Ref.ObjectRef<IKSdkBaseLoadedAd?>()
        // The view is created, configured and asked to load on the main thread; loadCoreAd resumes
        // once loadAd returns, not when the ad arrives.
        withContext(Dispatchers.Main) {
            val adView = AdManagerAdView(context)
            adView.setAdSize(adSize)
            adView.adUnitId = unitId
            val pending = Ref.ObjectRef<AdLoadCallback3<AdManagerAdView>?>()
            pending.element = object : AdLoadCallback3<AdManagerAdView> {
                override fun onLoaded(ad: AdManagerAdView) {
                    log("loadCoreAd onAdLoaded")
                    // The same view object becomes the cached ad, carrying the configured size
                    // DTO.
                    loadedAdRef.element = createLoadedAd(showPriority, ad, adUnit).apply { adSizeDto = sizeDto }
                    trackerRef.element?.succeedLoad(this@AdManagerAdapter, scope, loadedAdRef.element, placement, sizeDto)
                    trackerRef.element = null
                }

                override fun onFailed(error: IKAdError) {
                    log("loadCoreAd onAdFailedToLoad, $error")
                    trackerRef.element?.failLoad(this@AdManagerAdapter, error, placement)
                    trackerRef.element = null
                }
            }
            // BannerAdListener is given the pending callback, the view and loadedAdRef, tying the
            // view's events to the handling above.
            adView.adListener = BannerAdListener(pending, adView, this@AdManagerAdapter, loadedAdRef)
            adView.onPaidEventListener = paidListener(unitId, null, placement)
            adView.loadAd(AdManagerAdRequest.Builder().build())
        }
        // Runs only if no result has cleared the tracker yet.
        trackerRef.element?.startTimeoutWatch(this, placement)
    }

    /**
     * Showing does not display anything here: the cached ad is handed over through onAdLoaded, and
     * only its impressions and clicks are relayed under scriptName.
     */
    override fun showAdWithAdObject(adReady: IKSdkBaseLoadedAd, screen: String, scriptName: String, showAdListener: AdEventListener2) {
        log("showAdWithAdObject start show $screen")
        adReady.listener = object : AdEventListener {
            override fun onAdImpression(adNetwork: String) = showAdListener.onAdImpression(scriptName, adNetworkName)
            override fun onAdClicked(adNetwork: String) = showAdListener.onAdClicked(scriptName, adNetworkName)
        }
        showAdListener.onAdLoaded(adReady, scriptName, adNetworkName)
    }
}
