/*
 * Both loaders follow the same order. The pre-checks run through startFullScreenLoad. On the main
 * thread the MAX ad object is then built, given its load listener and loaded. Last, a timeout
 * watch starts on the AdCallback held in a Ref cell. For showing, InterstitialShowAdsCoroutine
 * takes a cached interstitial and swaps in a listener that reports each event and destroys the
 * entry when done. AppOpenShowListener runs one-shot close and fail actions kept in Ref cells.
 * maxRevenueListener is attached at show time.
 */
package com.dortalor.sdk.ik_sdk.ads2

import android.app.Activity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.ads4.startFullScreenLoad
import com.dortalor.sdk.ik_sdk.ads6.InterstitialAdBase
import com.dortalor.sdk.ik_sdk.ads7.AbstractAdNetworkAdapter
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.loader.AdCallback
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

// The MAX full-screen adapters: app open and interstitial. A load makes the MAX ad, whose
// listener (AppOpenAdListener, InterstitialAdListener) caches it; the show paths beside them show it.

/** Reports a MAX ad's revenue (USD) to Adjust and the tracking, as shown on [placement]. */
internal fun AdLoadManager.maxRevenueListener(placement: String) = MaxAdRevenueListener { ad ->
    val revenue = AdjustAdRevenue("applovin_max_sdk")
    // The currency is fixed to USD because that is what MAX reports. Adjust receives the adapter's
    // ad format as the placement; the screen placement goes only to AdTracker.
    revenue.setRevenue(ad.revenue, "USD")
    revenue.setAdRevenueNetwork(ad.networkName)
    revenue.setAdRevenueUnit(ad.adUnitId)
    revenue.setAdRevenuePlacement(adFormat)
    Adjust.trackAdRevenue(revenue)
    // A null network name from MAX is reported as "unknown"; the adapter's network name is passed
    // first.
    AdTracker.trackAdRevenue(adNetworkName, ad.revenue, "USD", ad.adUnitId, ad.networkName ?: "unknown", adFormat, placement)
}

/** Loads MAX app-open ads; [AppOpenShowCoroutine] shows them. */
class AdLoadAdapter : AbstractAdNetworkAdapter(AdNetwork.AD_MAX) {
    /** Shows the ready app-open ad; [reporter] hears the show's events for [screen]. */
    suspend fun showAd(reporter: AdEventReporter, screen: String) = AppOpenShowCoroutine(this, reporter, screen)()

    /** Hears the shown ad's events when the ad itself has no listener any more. */
    var fallbackListener: AdEventListener? = null

    override suspend fun loadCoreAd(
        scope: CoroutineScope, adUnit: IKAdUnitDto, placement: String, scriptName: String,
        showPriority: Int, skipCache: Boolean, callback: AdLoadCallback
    ) {
        val unitId = adUnit.adUnitId?.trim() ?: ""
        // If the pre-checks give no context, they have already reported the failure and the load
        // ends.
        val context = startFullScreenLoad(adUnit, unitId, placement, skipCache, 4, callback) ?: return
        // The AdCallback is shared with AppOpenAdListener through a Ref cell. The watch below
        // starts only while the cell still holds an AdCallback, so if the cell has been emptied by
        // then, no watch runs.
        val callbackRef = Ref.ObjectRef<Any?>().apply { element = AdCallback(adNetworkName, adUnit, callback) }
        withContext(Dispatchers.Main) {
            // The listener gets a fresh empty Ref of its own for the loaded entry, along with the
            // shared callback cell.
            val ad = MaxAppOpenAd(unitId, context)
            ad.setListener(AppOpenAdListener(this@AdLoadAdapter, Ref.ObjectRef(), showPriority, ad, adUnit, callbackRef, scope, placement))
            ad.loadAd()
        }
        (callbackRef.element as AdCallback?)?.startTimeoutWatch(this, placement)
    }

    /**
     * Show code calls this to attach revenue reporting for the screen's placement just before the
     * ad is shown.
     */
    fun createRevenueListener(placement: String) = maxRevenueListener(placement)

    /**
     * These static helpers let outside code reach the adapter's log and state. setShowing writes
     * isReady, which AppOpenShowListener sets to true when the ad is displayed.
     */
    companion object {
        fun logError(owner: AdLoadAdapter, message: String) = owner.log(message)
        fun setShowing(owner: AdLoadAdapter, showing: Boolean) {
            owner.isReady = showing
        }
        fun getAdName(owner: AdLoadAdapter): String = owner.adNetworkName
        // This clears fallbackListener and nothing else.
        fun resetState(owner: AdLoadAdapter) {
            owner.fallbackListener = null
        }
    }
}

/** Loads MAX interstitials; [InterstitialShowAdsCoroutine] shows them. */
class InterstitialAdManager : InterstitialAdBase(AdNetwork.AD_MAX) {
    var fallbackListener: AdEventListener? = null

    override suspend fun loadCoreAd(
        scope: CoroutineScope, adUnit: IKAdUnitDto, placement: String, scriptName: String,
        showPriority: Int, skipCache: Boolean, callback: AdLoadCallback
    ) {
        val unitId = adUnit.adUnitId?.trim() ?: ""
        // These are the same pre-checks as the app-open load; the constant argument is passed
        // through as given.
        val context = startFullScreenLoad(adUnit, unitId, placement, skipCache, 8, callback) ?: return
        val callbackRef = Ref.ObjectRef<Any?>().apply { element = AdCallback(adNetworkName, adUnit, callback) }
        withContext(Dispatchers.Main) {
            // The interstitial is built, given its listener and loaded on the main thread. Its
            // listener gets its own empty Ref slot and the shared callback cell.
            val ad = MaxInterstitialAd(unitId, context)
            ad.setListener(InterstitialAdListener(this@InterstitialAdManager, Ref.ObjectRef(), showPriority, ad, adUnit, callbackRef, scope, placement))
            ad.loadAd()
        }
        (callbackRef.element as AdCallback?)?.startTimeoutWatch(this, placement)
    }

    fun createRevenueListener(placement: String) = maxRevenueListener(placement)

    companion object {
        fun logError(owner: InterstitialAdManager, message: String) = owner.log(message)
    }
}

/** Reports a shown MAX app-open ad's close ([AppOpenShowCoroutine.onShown]). */
class ShowAdCallback(
    private val owner: AdLoadAdapter,
    private val listener: AdEventReporter,
    private val placement: String,
    private val loaded: IKSdkBaseLoadedAd,
    private val unused: Int
) : () -> Unit {
    /**
     * Wrapping the call as a plain () -> Unit lets it be stored in AppOpenShowListener's closeRef
     * and forwarded to AppOpenShowCoroutine.onShown when the ad closes.
     */
    override fun invoke() = AppOpenShowCoroutine.onShown(owner, listener, placement, loaded)
}

/** The shown MAX app-open ad's listener: reports shown, clicked, and closes or failures once. */
class AppOpenShowListener(
    private val owner: AdLoadAdapter,
    private val listener: AdEventReporter,
    private val placement: String,
    private val loaded: IKSdkBaseLoadedAd,
    private val closeRef: Ref.ObjectRef<Any?>,
    private val failRef: Ref.ObjectRef<Any?>
) : MaxAdListener {
    /**
     * The name is computed on each call, so an ad with priority 2 reports as "show__2".
     */
    private val scriptName get() = "show__" + loaded.adPriority

    /**
     * Load callbacks stay empty; this listener reports only the show's events.
     */
    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    /**
     * The adapter is marked as showing before shown and then impression are reported, both
     * carrying the ad's uuid.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        AdLoadAdapter.setShowing(owner, true)
        listener.reportShowed(owner.adNetworkName, placement, scriptName, loaded.adPriority, loaded.uuid)
        listener.reportImpression(owner.adNetworkName, placement, scriptName, loaded.uuid)
    }

    override fun onAdClicked(ad: MaxAd) {
        listener.reportClicked(owner.adNetworkName, placement, scriptName, loaded.uuid)
    }

    /**
     * The stored close action runs at most once. Both cells are emptied afterwards, so a repeated
     * hide or a later display failure does nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAdHidden(ad: MaxAd) {
        (closeRef.element as? () -> Unit)?.invoke()
        closeRef.element = null
        failRef.element = null
    }

    /**
     * MAX's error is wrapped in IKAdError for the stored fail action. Both cells are then emptied,
     * so the close action can no longer run for this show.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        (failRef.element as? (IKAdError?) -> Unit)?.invoke(IKAdError(error))
        closeRef.element = null
        failRef.element = null
    }
}

/** Shows the best cached MAX interstitial on [activity], reporting its events through [showListener]. */
class InterstitialShowAdsCoroutine(
    private val mLoader: InterstitialAdManager,
    private val showListener: AdEventReporter,
    private val placement: String,
    private val scriptName: String,
    private val activity: Activity
) {
    suspend fun run() {
        // awaitLoadedAd waits for a cached interstitial. A missing entry, or one with a null ad
        // object, ends in a NOT_VALID_ADS_TO_SHOW report and no show is attempted.
        val loaded = mLoader.awaitLoadedAd(8)
        val ad = loaded?.loadedAd as MaxInterstitialAd?
        if (loaded == null || ad == null) {
            mLoader.log("not valid Ad")
            showListener.reportShowFailed(mLoader.adNetworkName, placement, scriptName, IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW))
            return
        }
        // Priority 3 gives "show__3". This name, not the constructor's scriptName, is what every
        // report of this show carries.
        val show = "show__" + loaded.adPriority
        // Revenue reporting is attached before showAd, so it is in place when MAX reports revenue
        // for this show.
        ad.setRevenueListener(mLoader.createRevenueListener(placement))
        // This replaces the listener that cached the ad. isReady is true only between display and
        // either close or display failure.
        ad.setListener(object : MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {}
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
            override fun onAdDisplayed(maxAd: MaxAd) {
                mLoader.isReady = true
                showListener.reportShowed(mLoader.adNetworkName, placement, show, loaded.adPriority, loaded.uuid)
                showListener.reportImpression(mLoader.adNetworkName, placement, show, loaded.uuid)
            }
            override fun onAdHidden(maxAd: MaxAd) {
                mLoader.isReady = false
                showListener.reportClosed(mLoader.adNetworkName, placement, show, loaded.uuid)
                // After a close or a failure the listener is removed and the cache entry
                // destroyed, so the same ad cannot be shown or reported twice.
                ad.setListener(null)
                loaded.destroyObject()
            }
            override fun onAdClicked(maxAd: MaxAd) {
                showListener.reportClicked(mLoader.adNetworkName, placement, show, loaded.uuid)
            }
            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                mLoader.isReady = false
                showListener.reportShowFailed(mLoader.adNetworkName, placement, show, IKAdError(error))
                ad.setListener(null)
                loaded.destroyObject()
            }
        })
        mLoader.log("showAd start show")
        // MAX needs the Activity to show the ad. Results come only through the listener above, so
        // run returns before the ad closes.
        ad.showAd(activity)
    }
}
