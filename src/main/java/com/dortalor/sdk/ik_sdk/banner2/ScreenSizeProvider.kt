/*
 * Provides the default banner behaviour that each ad network's adapter builds on: sizing a banner
 * to the screen, loading units through the inherited loader and showing a cached banner. Showing
 * starts at showAd, falls through show and preloadAd by default, takes a ready ad from the cache,
 * removes it from the cache and hands it to the caller's AdEventListener2, which puts it in its
 * view. Loading with loadAdUnit ends in that same show path once the load succeeds, so a subclass
 * that overrides any link of the chain changes both paths.
 */
package com.dortalor.sdk.ik_sdk.banner2

import android.content.Context
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.google.android.gms.ads.AdSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Base of the banner adapters (one per network): loads banner units through [AdLoadManager] and
 * shows a cached banner for a screen; sizes the banner from the screen.
 */
abstract class ScreenSizeProvider(adNetwork: AdNetwork) : AdLoadManager(adNetwork) {

    /** The screen's width in pixels and its density. */
    fun screenSizeOf(context: Context): Pair<Int, Float> = getScreenSizeAndDensity(context)

    /** The banner size for [screen]: an anchored adaptive banner as wide as the screen. */
    open suspend fun calculateAdSize(context: Context, screen: String?): AdSize {
        // The width is in physical pixels and the adaptive size wants dp, so it is divided by
        // density; e.g. 1080 px at density 2.75 gives 392 dp.
        val (width, density) = getScreenSizeAndDensity(context)
        // A zero density would make the division infinite (Int.MAX_VALUE after toInt), so the
        // fixed standard banner is used instead.
        if (density == 0f) return AdSize.BANNER
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (width / density).toInt())
    }

    /** The ready banner to show, or null. */
    suspend fun acquireAd(cacheHours: Int): IKSdkBaseLoadedAd? = getReadyAd(cacheHours)

    /** Loads [adapter]'s units for [screen]; [listener] hears once. */
    fun load(scope: CoroutineScope, screen: String, adapter: IKAdapterDto?, listener: AdLoadListener?) {
        // Screen is not passed on: the inherited loader loads the adapter's units with no screen
        // attached.
        load(scope, adapter, listener)
    }

    /**
     * Shows a cached banner for [screen] through [listener], or reports why not. The adapters name
     * it showAd, show or preloadAd; each default passes on to the next.
     */
    open fun showAd(coroutineScope: CoroutineScope, screen: String, showAdListener: AdEventListener2) =
        show(coroutineScope, screen, showAdListener)

    /**
     * Default link of the show chain; overriding it in an adapter skips preloadAd.
     */
    open fun show(coroutineScope: CoroutineScope, screen: String, showAdListener: AdEventListener2) =
        preloadAd(coroutineScope, screen, showAdListener)

    /**
     * Only shows from the cache and never loads; an empty cache ends in NOT_VALID_ADS_TO_SHOW.
     */
    open fun preloadAd(coroutineScope: CoroutineScope, screen: String, showAdListener: AdEventListener2) {
        // Passing a new SupervisorJob makes it this coroutine's parent instead of the scope's job,
        // so cancelling coroutineScope does not cancel it; the body runs on the main thread.
        coroutineScope.launch(SupervisorJob() + Dispatchers.Main) {
            // Passes 8 as cacheHours to the inherited getReadyAd.
            val ad = acquireAd(8)
            // A wrapper with no loadedAd inside counts as no ad.
            if (ad?.loadedAd == null) {
                // The script name is empty here because this path has none.
                showAdListener.onAdShowFail(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW), "", adNetwork)
                return@launch
            }
            log("showAd cache1")
            // Passes an empty script name, matching the failure report above.
            showLoadedAd(ad, screen, "", showAdListener)
        }
    }

    /** Loads [adUnit] for [screen] and shows it through [listener]; a failed load goes to [listener] too. */
    fun loadAdUnit(coroutineScope: CoroutineScope, screen: String, scriptName: String, adUnit: IKAdUnitDto, listener: AdEventListener2) {
        // The listener bridges two kinds of listener: load success goes back through the show
        // chain and takes the ad from the cache, while a load failure goes straight to the caller
        // with scriptName.
        loadAd(coroutineScope, screen, adUnit, object : AdLoadListener {
            override fun onAdLoaded() = showAd(coroutineScope, screen, listener)
            override fun onAdLoadFail(error: IKAdError) = listener.onAdLoadFail(error, scriptName, adNetwork)
        })
    }

    /** Loads the backup [adUnit] for [screen]; [listener] shows it once it loaded. */
    fun loadAndShowAd(coroutineScope: CoroutineScope, screen: String, adUnit: IKAdUnitDto, listener: AdLoadListener) =
        loadAd(coroutineScope, screen, adUnit, listener)

    /** Hands [adReady] to [showAdListener] to put in its view; it leaves the cache, so the next screen loads its own. */
    open fun showLoadedAd(adReady: IKSdkBaseLoadedAd, screen: String, scriptName: String, showAdListener: AdEventListener2) {
        // UNDISPATCHED runs consumeAd at once on this thread up to its first suspension, so the ad
        // starts leaving the cache before it is handed to the listener, and a second show does not
        // take the same ad.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { consumeAd(adReady) }
        showAd(adReady, screen, scriptName, showAdListener)
    }

    /**
     * Same name as the screen-level showAd but takes the ad object; by default it hands over
     * through showAdWithAdObject.
     */
    open fun showAd(adReady: IKSdkBaseLoadedAd, screen: String, scriptName: String, showAdListener: AdEventListener2) =
        showAdWithAdObject(adReady, screen, scriptName, showAdListener)

    /**
     * End of the show path: nothing is drawn here, the listener's onAdLoaded receives the ad to
     * display.
     */
    open fun showAdWithAdObject(adReady: IKSdkBaseLoadedAd, screen: String, scriptName: String, showAdListener: AdEventListener2) {
        log("showAdWithAdObject start show $screen")
        showAdListener.onAdLoaded(adReady, scriptName, adNetwork)
    }

    /**
     * Same as the other showLoadedAd with the parameters in a different order.
     */
    fun showLoadedAd(adReady: IKSdkBaseLoadedAd, listener: AdEventListener2, scriptName: String, screen: String) =
        showLoadedAd(adReady, screen, scriptName, listener)

    /** Loads a collapsible banner for [screen] with the screen's [config] and shows it at once. */
    open suspend fun loadBannerAd(
        dto: IKAdUnitDto,
        config: IKSdkProdWidgetDetailDto,
        screen: String,
        listener: AdEventListener2
    ) {
        // The default reports NO_DATA_TO_LOAD_AD to listener for screen; only an adapter that
        // overrides this loads collapsible banners.
        listener.onAdShowFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD), screen, adNetwork)
    }

    /**
     * These helpers need no instance, so banner code without an adapter can size banners too.
     */
    companion object {
        /** The screen's width in pixels and its density. */
        fun getScreenSizeAndDensity(context: Context): Pair<Int, Float> {
            val metrics = context.resources.displayMetrics
            return Pair(metrics.widthPixels, metrics.density)
        }

        /**
         * Same result under other names; each returns (widthPixels, density).
         */
        fun getScreenWidthAndDensity(context: Context) = getScreenSizeAndDensity(context)
        fun screenWidthAndDensity(context: Context) = getScreenSizeAndDensity(context)
        fun screenSize(context: Context) = getScreenSizeAndDensity(context)
    }
}
