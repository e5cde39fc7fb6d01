/*
 * Connects AppLovin MAX banners to the SDK's ad-network adapter base. loadCoreAd builds an
 * IKMaxAdView on the IO dispatcher, sizes it with resolveAdSize from the screen's widget config,
 * and hands it to the listener wrapped in MaxBannerLoadedAd together with a reference to
 * resolveAdSize. Display goes through showAdWithAdObject, which attaches a revenue listener built
 * by idFormat and a MaxBannerShowListener before reporting the ad ready. loadAd holds the base
 * load back until MaxSdkState reports the MAX SDK initialized or three seconds have passed.
 */
package com.dortalor.sdk.ik_sdk.ads2

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdSizeDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.adapter.BaseAdNetworkAdapter
import com.dortalor.sdk.ik_sdk.app.AppContextHolder
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.listener.CoreAdLoadListener
import com.dortalor.sdk.ik_sdk.listener.ShowAdListener
import com.dortalor.sdk.ik_sdk.repository.ProdWidgetRepository
import com.dortalor.sdk.ik_sdk.revenue.RevenueTracker
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.util.ScreenUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MaxAdapter2 : BaseAdNetworkAdapter(AdNetwork.AD_MAX) {

    private val prodWidgetRepository by lazy { ProdWidgetRepository }

    override fun showAdWithAdObject(
        adReady: IKSdkBaseLoadedAd,
        screen: String,
        scriptName: String,
        showAdListener: ShowAdListener
    ) {
        // The as-cast accepts null, which gives a null adView and skips the revenue listener, but
        // it throws ClassCastException if loadedAd is a non-null object of another type.
        val adView = adReady.loadedAd as MaxAdView?
        adView?.setRevenueListener(idFormat(screen, scriptName, showAdListener)) //revenue
        log("showAdWithAdObject start show")
        adReady.listener = MaxBannerShowListener(showAdListener, scriptName, this)
        log("showAdWithAdObject start show $screen")
        showAdListener.onAdReady(adReady, scriptName, adNetworkKey())
    }

    /**
     * Returns null when screen is null or the repository has no widget detail for it;
     * resolveAdSize then falls back to the default size.
     */
    suspend fun fetchAdSize(screen: String?): IKAdSizeDto? {
        if (screen == null) return null
        val adPlacementAll = ProdWidgetRepository.getWidgetDetail(screen) ?: return null
        return adPlacementAll.adSize
    }

    override suspend fun loadCoreAd(
        scope: CoroutineScope,
        adUnitDto: IKAdUnitDto,
        adUnitIdFormat: String,
        screen: String,
        level: Int,
        forceLoad: Boolean,
        listener: CoreAdLoadListener,
    ) {
        val startTime = System.currentTimeMillis()
        // A null ad unit id becomes an empty string and surrounding whitespace is removed, so the
        // tracker and initLoad receive the same value.
        val adUnitId = adUnitDto.adUnitId?.trim().orEmpty()
        AdLoadTracker.trackLoadStart(
            this,
            startTime,
            adUnitDto.adPriority ?: 0,
            adUnitId,
            adUnitIdFormat
        )
        val context = AppContextHolder.getContext()
        // Without a context the error is only logged through the listener's n helper, and the
        // method returns without building a view or calling onAdLoaded.
        if (context == null) {
            val code = IKSdkErrorCode.CONTEXT_NOT_VALID
            log(listener.n(adNetworkKey(), IKAdError(code), "loadCoreAd ", code))
            return
        }
        withContext(Dispatchers.IO) {
            val adSize = resolveAdSize(context, screen)
            val bannerAdView = IKMaxAdView().apply {
                this.placement = adUnitIdFormat
                this.screenName = screen
                this.settingListener = listener
                this.ownerRef = this@MaxAdapter2

                initLoad(
                    type = adUnitDto.adFormat,
                    id = adUnitId,
                    adSize = adSize
                )
            }
            // onAdLoaded is called as soon as initLoad returns, while still on the IO dispatcher;
            // withContext does not resume the caller until this call has finished.
            listener.onAdLoaded(screen, MaxBannerLoadedAd(bannerAdView, ::resolveAdSize))
        }
    }

    // Banner size in pixels taken from the screen's widget config; 320x250 dp when missing or invalid.
    suspend fun resolveAdSize(context: Context, screen: String) : Pair<Int, Int> {
        // A missing widget config goes straight to the default size; an exception thrown inside
        // the when below also yields the default.
        val adSize = fetchAdSize(screen) ?: return getDefaultAdSize(context)
        return try {
            // "adaptive", "normal" and unrecognised types all get the default size; only the
            // manual variants read width or height.
            when (adSize.adType) {
                "adaptive" -> getDefaultAdSize(context)
                "manual" -> {
                    val widthPx = adSize.width ?: 0
                    val heightPx = adSize.height ?: 0
                    // Both sides must be positive. For example, width 300 and height 50 at density
                    // 3 become 900x150 px, while a zero or missing side falls back to the default.
                    if (widthPx > 0 && heightPx > 0) {
                        val wDp = AppLovinSdkUtils.dpToPx(context, widthPx)
                        val hDp = AppLovinSdkUtils.dpToPx(context, heightPx)
                        getDefaultAdSize(context, wDp, hDp)
                    } else getDefaultAdSize(context)
                }
                "normal" -> getDefaultAdSize(context)
                "manual_width" -> {
                    val maxWDp = adSize.width ?: 0
                    // A zero or missing width keeps the default size, and a failure in
                    // ScreenUtils.getScreenSize is caught by runCatching and also yields the
                    // default.
                    if (maxWDp == 0) getDefaultAdSize(context)
                    else runCatching {
                        val (cw, _) = ScreenUtils.getScreenSize(context)
                        getDefaultAdSize(context, cw.toInt())
                    }.getOrElse { getDefaultAdSize(context) }
                }
                "manual_height" -> {
                    val heightDp = adSize.height ?: 0
                    // Only a positive height goes on to read the screen size; otherwise, or if
                    // that read fails, the default is returned.
                    if (heightDp <= 0) getDefaultAdSize(context)
                    else runCatching {
                        val (cw, _) = ScreenUtils.getScreenSize(context)
                        getDefaultAdSize(context, cw.toInt(), heightDp)
                    }.getOrElse { getDefaultAdSize(context) }
                }
                else -> getDefaultAdSize(context)
            }
        } catch (_: Exception) {
            getDefaultAdSize(context)
        }
    }

    fun getDefaultAdSize(context: Context, widthPx: Int = 0, heightPx: Int = 0) : Pair<Int, Int> {
        // Each non-positive argument is replaced on its own by 320 dp or 250 dp. For example,
        // widthPx 728 at density 2 gives 728 to 500.
        val w = if (widthPx > 0) widthPx else AppLovinSdkUtils.dpToPx(context, 320)
        val h = if (heightPx > 0) heightPx else AppLovinSdkUtils.dpToPx(context, 250)
        return w to h
    }

    override fun loadAd(coroutineScope: CoroutineScope, ad: IKAdapterDto?, listener: AdLoadListener?) {
        if (MaxSdkState.isInitialized) {
            super.loadAd(coroutineScope, ad, listener)
        } else {
            // Wait up to 3 seconds for the MAX SDK to finish initializing
            coroutineScope.launch(SupervisorJob()) {
                var waitAoaReadyTime = 0L
                // Polls every 200 ms for at most 15 checks; after 3000 ms the base load runs
                // anyway, whether or not the SDK is initialized.
                while (waitAoaReadyTime < 3000L) {
                    if (MaxSdkState.isInitialized) {
                        super.loadAd(coroutineScope, ad, listener)
                        return@launch
                    }
                    delay(200L)
                    waitAoaReadyTime += 200L
                }
                super.loadAd(coroutineScope, ad, listener)
            }
        }
    }

    override fun showAd(coroutineScope: CoroutineScope, screen: String, showAdListener: ShowAdListener) {
        val dispatcher = Dispatchers.Main
        // Every call reports the screen as not available on the main dispatcher, whatever ad has
        // been loaded.
        coroutineScope.launch(context = SupervisorJob() + dispatcher) {
            showAdListener.onAdNotAvailable(screen)
        }
    }

    fun idFormat(screen: String, scriptName: String, showAdListener: ShowAdListener): MaxAdRevenueListener {
        // Each paid impression is reported twice, to Adjust and to RevenueTracker, both in USD,
        // using the adapter's placementName and adNetworkName.
        return MaxAdRevenueListener { adSelect ->
            val myAdRevenue = AdjustAdRevenue("applovin_max_sdk")
            myAdRevenue.setRevenue(adSelect.revenue, "USD")
            myAdRevenue.setAdRevenueNetwork(adSelect.networkName)
            myAdRevenue.setAdRevenueUnit(adSelect.adUnitId)
            myAdRevenue.setAdRevenuePlacement(placementName)
            myAdRevenue.setAdRevenueUnit(adSelect.adUnitId ?: "unknown")
            Adjust.trackAdRevenue(myAdRevenue)
            RevenueTracker.trackAdRevenue(
                adNetworkName,
                adSelect.revenue,
                "USD",
                adSelect.adUnitId,
                adSelect.networkName ?: "unknown",
                placementName,
                screen
            )
            // runCatching stops an exception from onAdPaid from escaping into the MAX revenue
            // callback; both revenue reports have already been sent by then.
            runCatching {
                showAdListener.onAdPaid(scriptName, adNetworkName)
            }
        }
    }
}
