/*
 * Loads and shows AdMob inline banners. loadCoreAd records the start, checks the context, the unit
 * id and the cache, and then builds an AdView on the main thread. A BannerLoadCallback is placed
 * in a shared holder that the view's BannerAdListener reads, and a timeout watch starts once the
 * request is out. show runs a ShowAdRoutine on the main thread, and showAdWithAdObject hands an
 * already loaded banner to the listener with its show listener attached.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.content.Context
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.ads4.paidListener
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Loads AdMob banners ([AdView]) into the banner cache and hands a cached one to a screen. The
 * size comes from the screen's configuration ([getInlineAdSize]): an anchored adaptive banner by
 * default.
 */
open class AdLoaderCore : ScreenSizeProvider(AdNetwork.AD_MOB) {
    init {
        // Set when the object is built, so the banner tracking and logs of this adapter carry the
        // banner format.
        adFormat = "banner"
    }

    /** The banner size for the unit [adUnitId] (a screen's configuration may name one). */
    open suspend fun getInlineAdSize(context: Context, adUnitId: String?): AdSize = calculateAdSize(context, adUnitId)

    /** An inline adaptive banner as wide as the screen. */
    suspend fun getAdaptiveBannerSizeAsync(context: Context): AdSize =
        withContext(Dispatchers.Default) { adaptiveBannerSize(this@AdLoaderCore, context) }

    /** An inline adaptive banner at least 300 dp wide and at most 250 dp high. */
    suspend fun getAdaptiveBannerSizeAsyncV2(context: Context): AdSize =
        withContext(Dispatchers.Default) { AdaptiveBannerSizeLambda(this@AdLoaderCore, context).invoke() }

    override suspend fun loadCoreAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        scriptName: String,
        showPriority: Int,
        skipCache: Boolean,
        callback: AdLoadCallback
    ) {
        // The load is recorded before any check, so a load that fails on context, unit id or cache
        // still has its start time logged.
        log("loadCoreAd pre start")
        val startTime = System.currentTimeMillis()
        // A null unit id becomes an empty string and so fails the blank check below; surrounding
        // spaces are trimmed off before the id is used.
        val unitId = adUnit.adUnitId?.trim() ?: ""
        AdLoadManager.recordLoadStart(this, startTime, adUnit.adPriority ?: 0, unitId, placement)
        // Without an application context no AdView can be built, so the load fails at once with
        // CONTEXT_NOT_VALID.
        val context = SdkInitializer.appContext ?: run {
            callback.onLoadFailed(adNetworkName, IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            log("loadCoreAd ${IKSdkErrorCode.CONTEXT_NOT_VALID}")
            return
        }
        if (unitId.isBlank()) {
            callback.onLoadFailed(adNetworkName, IKAdError(IKSdkErrorCode.UNIT_AD_NOT_VALID))
            log("loadCoreAd unit empty")
            return
        }
        // Unless skipCache is set, a load that isAdReady says is not needed ends with
        // READY_CURRENT_AD instead of asking for another banner.
        if (!skipCache && isAdReady(adUnit.adPriority ?: 0, adUnit.cacheSize ?: 0, 8)) {
            callback.onLoadFailed(adNetworkName, IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
            log("loadCoreAd an ad ready")
            return
        }
        log("loadCoreAd start")
        // Any exception from the repository lookup becomes a null size, so a missing screen
        // configuration does not stop the load.
        val sizeDto = runCatching { AdDataRepository.getProdWidgetDetail(placement)?.adSize }.getOrNull()
        val adSize = getInlineAdSize(context, placement)
        // The tracker sits in a shared holder so that the load callback and the timeout watch
        // below read the same instance.
        val trackerRef = Ref.ObjectRef<AdLoadTracker?>().apply { element = AdLoadTracker(adNetworkName, adUnit, callback) }
        val loadedAdRef = Ref.ObjectRef<IKSdkBaseLoadedAd?>()
        // The AdView is built, set up and asked to load on the main thread, as Android views
        // require.
        withContext(Dispatchers.Main) {
            val adView = AdView(context)
            adView.setAdSize(adSize)
            adView.adUnitId = unitId
            val pending = Ref.ObjectRef<AdLoadCallback3<AdView>?>()
            // The load callback is held in its own holder so the view's ad listener can reach it
            // when the result arrives.
            pending.element = BannerLoadCallback(this@AdLoaderCore, loadedAdRef, showPriority, adUnit, trackerRef, scope, placement, sizeDto)
            adView.adListener = BannerAdListener(pending, adView, this@AdLoaderCore, loadedAdRef)
            adView.onPaidEventListener = createPaidEventListener(adView, placement)
            // The request is made with default settings and no extras.
            BannerLoadRoutine(adView, AdRequest.Builder().build()).invoke(scope)
        }
        // Starts after the request has gone out; the safe call skips the watch when the holder has
        // been emptied.
        trackerRef.element?.startTimeoutWatch(this, placement)
    }

    override fun show(coroutineScope: CoroutineScope, screen: String, showAdListener: AdEventListener2) {
        // Passing a new SupervisorJob detaches this coroutine from the caller scope's Job, so
        // cancelling coroutineScope does not cancel the show.
        coroutineScope.launch(SupervisorJob() + Dispatchers.Main) {
            ShowAdRoutine(this@AdLoaderCore, screen, showAdListener).invoke()
        }
    }

    override fun showAdWithAdObject(adReady: IKSdkBaseLoadedAd, screen: String, scriptName: String, showAdListener: AdEventListener2) {
        log("showAdWithAdObject start show")
        // The show listener is attached before the ad is reported as loaded, so the receiver of
        // onAdLoaded gets an ad whose later events are already relayed.
        adReady.listener = ShowAdEventListener(showAdListener, scriptName, this)
        log("showAdWithAdObject start show $screen")
        showAdListener.onAdLoaded(adReady, scriptName, adNetworkName)
    }

    fun createPaidEventListener(adView: AdView?, screen: String) =
        paidListener(adView?.adUnitId, adView?.responseInfo, screen)
}
