/*
 * Chooses and shows a collapsible native banner ad. It tries each network's ad units in priority
 * order, and if none is shown it falls back to an ad that is already loaded. A show request is
 * launched on controllerScope and passes a validity check and an availability check. It then
 * fetches the collapse config, retrying if needed, and keeps only the enabled adapters for the
 * screen. Their units are flattened and sorted by descending priority, and each one is loaded in
 * turn, suspending on a CompletableDeferred until its callback answers; the first success stops
 * the loop. If nothing is shown and backup is allowed, the first loaded ad reported by the AdMob,
 * Ad Manager and Max controllers is shown instead.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseCustomDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBaseDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider
import com.dortalor.sdk.ik_sdk.ads2.MaxAdapter
import com.dortalor.sdk.ik_sdk.ads4.AdManagerNativeAdapter
import com.dortalor.sdk.ik_sdk.ads9.AdMobLoader2
import com.dortalor.sdk.ik_sdk.banner.NativeCollapseAdListener
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.ads3.FairBidInitializer
import com.dortalor.sdk.ik_sdk.tracking.AdShowListener
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdUnitFetcher
import com.dortalor.sdk.ik_sdk.loader2.NativeAdBase
import com.dortalor.sdk.ik_sdk.loader2.ShowAdCallback
import com.dortalor.sdk.ik_sdk.playgap.PlayGapInitializer
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.AdAvailabilityChecker
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.launchWithSupervisor
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

internal object NativeCollapseController : AdUnitFetcher() {

    private const val TAG = "IKNativeCollapseNativeController"

    // Only created when the Max network is available.
    val maxAdController by lazy {
        // Availability is checked once, on first access; the lazy value stays fixed afterwards, so
        // a Max network that becomes available later never gets a controller.
        if (AdConfigProvider.isMaxAvailable()) {
            MaxAdapter().apply { adFormatName = "banner_collapse_c2" }
        } else {
            null
        }
    }

    /**
     * The AdMob and Ad Manager controllers are created on first access whatever the config says,
     * and carry the same format name as the Max one.
     */
    val adMobController by lazy {
        AdMobLoader2().apply { adFormatName = "banner_collapse_c2" }
    }

    val adManagerController by lazy {
        AdManagerNativeAdapter().apply { adFormatName = "banner_collapse_c2" }
    }

    override val primaryController: AdLoadManager?
        get() = null

    override val managerController: AdLoadManager
        get() = adManagerController

    override val mobController: AdLoadManager
        get() = adMobController

    /**
     * May return null, so callers must handle a missing Max controller.
     */
    override fun getMaxController(): AdLoadManager? =
        maxAdController

    override fun getAdFormat(): IKAdFormat = IKAdFormat.BANNER_COLLAPSE_C2

    /**
     * Networks are queried in a fixed order (AdMob, Ad Manager, Max), and the list is not sorted
     * afterwards. A caller taking the first entry therefore prefers any loaded AdMob ad over Ad
     * Manager or Max, whatever their priorities.
     */
    suspend fun getAdPriorities(checkValid: Boolean): ArrayList<SDKAdPriorityDto> {
        val priorities = ArrayList<SDKAdPriorityDto>()
        loadNetworkAds(checkValid, priorities, AdNetwork.AD_MOB, 8)
        loadNetworkAds(checkValid, priorities, AdNetwork.AD_MANAGER, 8)
        loadNetworkAds(checkValid, priorities, AdNetwork.AD_MAX, 8)
        return priorities
    }

    override suspend fun loadCollapseConfig(): Any? {
        return AdConfigCache.loadCollapseConfig()
    }

    /**
     * Polls the repository up to 4 times and waits 500 ms after every miss, including the last, so
     * a missing config costs 2000 ms before giving up.
     */
    override suspend fun filterNativeAdapters(): IKSdkBaseDto? {
        // Up to 4 attempts, 500 ms apart, to get the collapse config.
        var collapseDto: IKSdkBannerCollapseCustomDto? = null
        for (attempt in 0 until 4) {
            collapseDto = AdDataRepository.getBannerCollapseCustom()
            if (collapseDto != null) break
            delay(500L)
        }
        // When every attempt misses, the adConfig left by an earlier call is returned unchanged,
        // which may be null.
        val dto = collapseDto ?: return adConfig
        runCatching {
            // The adapters assigned below go onto the copy, not onto the object the repository
            // returned.
            adConfig = dto.copy()
            // Keeps only adapters tagged "native". For example, tags ["native", "banner"] keep
            // just the first, and a null adapters list becomes empty.
            val nativeAdapters = dto.adapters?.filter { it.customTag == "native" } ?: emptyList()
            adConfig?.adapters = ArrayList(nativeAdapters)
        }.onFailure {
            adConfig = dto
        }
        return adConfig
    }

    private suspend fun loadNetworkAds(
        checkValid: Boolean,
        priorities: ArrayList<SDKAdPriorityDto>,
        adNetwork: AdNetwork,
        timeoutMs: Int
    ) {
        // A network outside these three, or Max without a controller, contributes nothing.
        val ads: List<IKSdkBaseLoadedAd> = when (adNetwork) {
            AdNetwork.AD_MOB -> adMobController.getLoadedAds(checkValid, timeoutMs)
            AdNetwork.AD_MANAGER -> adManagerController.getLoadedAds(checkValid, timeoutMs)
            AdNetwork.AD_MAX -> maxAdController?.getLoadedAds(checkValid, timeoutMs) ?: emptyList()
            else -> emptyList()
        }
        val iterator = ads.iterator()
        // Stops at the first entry whose loadedAd is null or whose next() throws, so any ads after
        // such a gap are not counted.
        while (iterator.hasNext()) {
            val ad = runCatching { iterator.next() }.getOrNull()
            if (ad?.loadedAd == null) break
            // Only the network value and the two priorities are recorded, not the ad itself.
            priorities.add(SDKAdPriorityDto(adNetwork.value, ad.adPriority, ad.showPriority))
        }
    }

    /**
     * The short form allows retry and treats the request as valid.
     */
    fun showAd(screen: String, itemAds: IKSdkProdWidgetDetailDto, adListener: NativeCollapseAdListener) {
        showAd(screen, itemAds, adListener, true, true)
    }

    fun showAd(
        screen: String,
        itemAds: IKSdkProdWidgetDetailDto,
        adListener: AdShowListener,
        allowRetry: Boolean,
        isValidToShow: Boolean
    ) {
        LogDispatcher.log(TAG) { "showAdNormal" }
        // Requires a NativeCollapseAdListener; any other listener throws ClassCastException on the
        // caller's thread before anything is launched.
        val listener = adListener as NativeCollapseAdListener
        // Runs on Dispatchers.Default, so showAd returns at once and every result reaches the
        // caller only through the listener.
        controllerScope.launchWithSupervisor(Dispatchers.Default) {
            showAdNormal(isValidToShow, listener, screen, allowRetry, itemAds)
        }
    }

    private suspend fun showAdNormal(
        isValidToShow: Boolean,
        adListener: NativeCollapseAdListener,
        screen: String,
        allowRetry: Boolean,
        itemAds: IKSdkProdWidgetDetailDto
    ) {
        // An invalid request fails with NOT_VALID_ADS_TO_SHOW and an empty script name, without
        // loading anything.
        if (!isValidToShow) {
            adListener.onAdShowFail(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW), "", "unknown")
            return
        }
        LogDispatcher.log(TAG) { "showAdNormal_ loadAndShow" }
        // The counter starts at 1 and is handed to RetryShowListener as a mutable box, together
        // with allowRetry and itemAds.
        val retryCount = Ref.IntRef()
        retryCount.element = 1
        loadAndShowAd(
            screen,
            RetryShowListener(adListener, screen, allowRetry, retryCount, itemAds),
            itemAds,
            IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
        )
    }

    private suspend fun loadAndShowAd(
        screen: String,
        adListener: AdShowListener,
        itemAds: IKSdkProdWidgetDetailDto,
        error: IKAdError
    ) {
        LogDispatcher.log(TAG) { "loadAndShowAd" }
        val scriptName = ""
        // When ads cannot be shown, the caller's error is reported and neither the config nor the
        // backup is tried.
        if (!AdAvailabilityChecker.canShowAd()) {
            adListener.onAdShowFail(error, scriptName, "unknown")
            LogDispatcher.log(TAG) { "loadAndShowAd_ onAdShowFail_ $error" }
            return
        }
        // This result is only checked for emptiness; the units actually tried come from
        // getAdaptersForScreen.
        val config = filterNativeAdapters()
        if (config?.adapters.isNullOrEmpty()) {
            loadAndShowBackupAd(screen, itemAds, error, adListener)
            LogDispatcher.log(TAG) { "loadAndShowAd_ onAdShowFail_ ${IKSdkErrorCode.NO_SCREEN_ID_AD}" }
            return
        }
        // Adapters whose disableLoadAndShow is null count as enabled; only an explicit true
        // excludes them.
        val enabledAdapters = getAdaptersForScreen(screen)?.filter { it.disableLoadAndShow != true }
        if (enabledAdapters.isNullOrEmpty()) {
            loadAndShowBackupAd(screen, itemAds, error, adListener)
            return
        }
        // Some networks need their SDK initialised with the app key before loading.
        for (adapter in enabledAdapters) {
            when (adapter.adNetwork) {
                AdNetwork.AD_FAIR_BID.value -> adapter.appKey?.let { FairBidInitializer.initialize(it) }
                AdNetwork.PLAYGAP.value -> adapter.appKey?.let { PlayGapInitializer.initialize(it) }
            }
        }
        // Adapters with a null network are dropped, and a unit without a priority counts as 0. For
        // example, adapter A with units of priority 2 and 5 plus adapter B with a null-priority
        // unit give (A,5), (A,2), (B,0). sortedByDescending is stable, so ties keep adapter order.
        val adUnits: List<Triple<String, Int, IKAdUnitDto>> = withContext(Dispatchers.Default) {
            enabledAdapters.flatMap { adapter ->
                val network = adapter.adNetwork ?: return@flatMap emptyList()
                adapter.adData.orEmpty().map { adUnit -> Triple(network, adUnit.adPriority ?: 0, adUnit) }
            }.sortedByDescending { it.second }
        }
        if (adUnits.isEmpty()) {
            loadAndShowBackupAd(screen, itemAds, error, adListener)
            LogDispatcher.log(TAG) { "showAdsCollapse_ onAdShowFail_ ${IKSdkErrorCode.NO_AD_FROM_SERVER}" }
            return
        }
        var shown = false
        // Units are tried one at a time, because each load suspends until its callback settles.
        // The first unit that returns true ends the loop.
        for ((network, _, adUnit) in adUnits) {
            if (loadAdForNetwork(screen, network, adUnit, NetworkLoadCallback(adListener))) {
                shown = true
                break
            }
        }
        if (!shown) {
            loadAndShowBackupAd(screen, itemAds, error, adListener)
            LogDispatcher.log(TAG) { "showAdsCollapse_ onAdShowFail_ ${IKSdkErrorCode.NO_AD_FROM_SERVER}" }
        }
    }

    /**
     * Shows an ad the loader already holds. The job and itemAds travel inside NetworkShowListener.
     */
    fun showAdNetwork(
        loader: NativeAdBase,
        screen: String,
        adListener: NativeCollapseAdListener,
        itemAds: IKSdkProdWidgetDetailDto,
        job: Job?
    ) {
        LogDispatcher.log(TAG) { "showAdNetwork" }
        loader.showAvailableAd(controllerScope, screen, NetworkShowListener(adListener, job, screen, itemAds))
    }

    private suspend fun loadAdForNetwork(
        screen: String,
        network: String,
        adUnit: IKAdUnitDto,
        callback: NetworkLoadCallback
    ): Boolean {
        LogDispatcher.log(TAG) { "loadAndShowAdNetwork" }
        // A Max unit with no Max controller returns false without calling the callback, so the
        // loop simply moves to the next unit.
        return when (network) {
            AdNetwork.AD_MOB.value -> loadAndShowWithLoader(adMobController, screen, "", adUnit, callback)
            AdNetwork.AD_MANAGER.value -> loadAndShowWithLoader(adManagerController, screen, "", adUnit, callback)
            AdNetwork.AD_MAX.value -> {
                val loader = maxAdController
                if (loader != null) loadAndShowWithLoader(loader, screen, "", adUnit, callback) else false
            }
            else -> {
                // An unknown network reports NO_DATA_TO_LOAD_AD to this unit's callback before
                // returning false.
                callback.onAdShowFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD), "", "unknown")
                false
            }
        }
    }

    // Suspends until the load callback completes the deferred result.
    private suspend fun loadAndShowWithLoader(
        loader: NativeAdBase,
        screen: String,
        scriptName: String,
        adUnit: IKAdUnitDto,
        callback: NetworkLoadCallback
    ): Boolean {
        // No timeout is applied here. The wait ends only when DeferredLoadCallback completes the
        // deferred or the awaiting coroutine is cancelled.
        val deferred = CompletableDeferred<Boolean>()
        val scope = controllerScope
        val listener = DeferredLoadCallback(deferred, callback)
        loader.log("showAd load 1")
        // The load result is routed through ShowAdCallback, which is given the loader, scope and
        // script name, to the listener that completes the deferred.
        loader.loadAd(scope, screen, adUnit, ShowAdCallback(loader, scope, scriptName, screen, listener))
        return deferred.await()
    }

    /**
     * Backup is skipped only when enableBackup is explicitly false; null counts as enabled. The
     * search itself is launched, so this function returns before any ad is shown.
     */
    private fun loadAndShowBackupAd(
        screen: String,
        itemAds: IKSdkProdWidgetDetailDto,
        error: IKAdError,
        adListener: AdShowListener?
    ) {
        LogDispatcher.log(TAG) { "loadAndShowBackupAd" }
        if (itemAds.enableBackup == false) {
            adListener?.onAdShowFail(error, "", "unknown")
            LogDispatcher.log(TAG) { "loadAndShowBackupAd_ onAdShowFail_ disable backup" }
            return
        }
        controllerScope.launchWithSupervisor {
            // Asks only for valid loaded ads and takes the first entry, which follows network
            // order rather than priority.
            val bestAd = getAdPriorities(true).firstOrNull()
            val loader: NativeAdBase? = when (bestAd?.adNetwork) {
                AdNetwork.AD_MOB.value -> adMobController
                AdNetwork.AD_MANAGER.value -> adManagerController
                AdNetwork.AD_MAX.value -> maxAdController
                else -> null
            }
            // With a null listener, both the failure here and the show result go unreported.
            if (loader != null) {
                showAdNetworkBackup(loader, screen, adListener)
            } else {
                adListener?.onAdShowFail(error, "", "unknown")
            }
        }
    }

    /**
     * BackupShowListener wraps a listener that may be null.
     */
    fun showAdNetworkBackup(loader: NativeAdBase, screen: String, adListener: AdShowListener?) {
        LogDispatcher.log(TAG) { "showAdNetworkBackup_ showAvailableAd" }
        loader.showAvailableAd(controllerScope, screen, BackupShowListener(adListener))
    }

    // ── The names its decompiled steps give these members ───────────────────

    fun loadAd(screen: String, itemAds: IKSdkProdWidgetDetailDto, adListener: AdShowListener, allowRetry: Boolean, isValidToShow: Boolean) =
        showAd(screen, itemAds, adListener, allowRetry, isValidToShow)

    /**
     * Unlike showAd, this runs in the caller's coroutine instead of launching on controllerScope.
     */
    suspend fun showAdWithCheck(isValidToShow: Boolean, adListener: NativeCollapseAdListener, screen: String, allowRetry: Boolean, itemAds: IKSdkProdWidgetDetailDto) =
        showAdNormal(isValidToShow, adListener, screen, allowRetry, itemAds)

    /**
     * A null itemAds is replaced by a newly built IKSdkProdWidgetDetailDto, whose enableBackup
     * value then decides whether backup runs.
     */
    fun showBackupOrFail(screen: String, itemAds: IKSdkProdWidgetDetailDto?, error: IKAdError, adListener: AdShowListener?) =
        loadAndShowBackupAd(screen, itemAds ?: IKSdkProdWidgetDetailDto(), error, adListener)

    suspend fun loadAdsFromAllNetworks(checkValid: Boolean) = getAdPriorities(checkValid)

    fun loadNativeAd(loader: NativeAdBase, screen: String, adListener: NativeCollapseAdListener, itemAds: IKSdkProdWidgetDetailDto, job: Job?) =
        showAdNetwork(loader, screen, adListener, itemAds, job)

    fun loadNativeAdWithListener(loader: NativeAdBase, screen: String, adListener: AdShowListener?) =
        showAdNetworkBackup(loader, screen, adListener)

    /** Loads the format's ads again for [screen]; [listener] hears whether any came in. */
    fun preloadAd(screen: String, listener: AdLoadListener?) = loadAd(scope, listener)

    /**
     * Forwards to preloadAd, whose body does not use screen.
     */
    fun notifyAdLoadResult(screen: String, listener: AdLoadListener?) = preloadAd(screen, listener)

    fun cancel(job: Job?) = cancelJob(job)

    /** The format's backup network (the native one). */
    suspend fun getPrimaryController(): IKAdapterDto? = AdDataRepository.getBackupAd()?.adConfigs?.get("native")

    /** [adapter]'s best unit. */
    fun fetchAdUnit(adapter: IKAdapterDto?): IKAdUnitDto? = adapter?.adData?.maxByOrNull { it.adPriority ?: 0 }
}
