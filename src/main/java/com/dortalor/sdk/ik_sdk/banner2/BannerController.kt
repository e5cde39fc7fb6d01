/*
 * Loads and shows the screens' banners through network adapters that are created lazily, and reads
 * the banner configuration from the repository. A show runs loadItem, then
 * loadAndShowWithAdapters. That step checks the premium state, sorts the screen's ad units by
 * priority across all networks, and tries each one through loadAndShowOn until one loads. If none
 * loads, reportShowFailure turns to the backup banner. Every launch runs in the inherited scope
 * under a fresh SupervisorJob, so a failure in one does not cancel the scope's job. baseDto and
 * screenListeners are the shared state; most other public members are extra names that forward to
 * these few methods.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdSizeDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider
import com.dortalor.sdk.ik_sdk.ads2.admax
import com.dortalor.sdk.ik_sdk.ads3.ContextAdLoader
import com.dortalor.sdk.ik_sdk.ads3.FairBidInitializer
import com.dortalor.sdk.ik_sdk.ads4.AdManagerAdapter
import com.dortalor.sdk.ik_sdk.ads9.AdLoaderCore
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The banners' controller (the banner widgets of the screens): its network adapters, the banner
 * configuration, and the load-and-show of a screen's banner with its priorities, retries and
 * backup banner. The decompiled files call it BannerController, RemoteConfigStore, BannerManager,
 * BannerAdLoader, AdManager or BannerCollapseHandler.
 */
object BannerController : AdLoader2() {
    private const val TAG = "BannerController"

    /**
     * Each adapter is created the first time its lazy is read.
     */
    val admob = lazy { AdLoaderCore() }
    val admanager = lazy { AdManagerAdapter() }
    /**
     * The MAX and FairBid adapters exist only if their provider reports enabled when first read. A
     * null result is then kept by the lazy for the life of the process.
     */
    val admax = lazy { if (AdConfigProvider.isEnabled()) admax() else null }
    val fairBid = lazy { if (FairBidInitializer.isEnabled()) ContextAdLoader() else null }

    /** Playgap has no banner adapter here; its slot stays empty. */
    val playgap = lazy<ScreenSizeProvider?> { null }

    /**
     * These getters force the lazy and so create the adapter; the JvmName ones below return the
     * Lazy itself without creating anything.
     */
    val adMobSizer get() = admob.value
    val adManagerSizer get() = admanager.value
    val maxAdapter get() = admax.value
    val fairBidLoader get() = fairBid.value
    val admobSizer get() = admob.value
    val adManager get() = admanager.value
    val max get() = admax.value
    @get:JvmName("adMobLazy")
    val adMobController get() = admob
    @get:JvmName("adManagerLazy")
    val adManagerController get() = admanager
    @get:JvmName("maxLazy")
    val maxController get() = admax
    @get:JvmName("fairBidLazy")
    val fairBidController get() = fairBid
    /**
     * The object itself, under the names that callers expecting an instance use.
     */
    val adLoader: BannerController get() = this
    fun getInstance(): BannerController = this

    /** The start-up's banner preload, for the "start" screen; it fails with USER_PREMIUM for a buyer. */
    fun start() = scope.launch(SupervisorJob()) {
        // Launched on a fresh SupervisorJob, so a failed preload does not cancel the controller's
        // scope.
        PreloadBannerCoroutine(com.dortalor.sdk.ik_sdk.ads.BannerPreloadListener(null, "start"), "start").run()
    }
    val BannerCollapseHandler: BannerController get() = this

    /**
     * BANNER is the format the base loader is told about; the four getters give it the same
     * adapters the lazies hold, creating them if needed.
     */
    override fun getAdFormat(): IKAdFormat = IKAdFormat.BANNER
    override fun getAdMobController(): AdLoadManager = admob.value
    override fun getAdManagerController(): AdLoadManager = admanager.value
    override fun getAdMaxController(): AdLoadManager? = admax.value
    override fun getFairBidController(): AdLoadManager? = fairBid.value

    /**
     * Maps a network's config string to its adapter. An unknown or null name, or a disabled MAX or
     * FairBid, gives null, and callers skip that network.
     */
    private fun adapterOf(network: String?): ScreenSizeProvider? = when (network) {
        AdNetwork.AD_MOB.value -> admob.value
        AdNetwork.AD_MANAGER.value -> admanager.value
        AdNetwork.AD_MAX.value -> admax.value
        AdNetwork.AD_FAIR_BID.value -> fairBid.value
        else -> null
    }

    // ── Configuration ────────────────────────────────────────────────────────

    var baseDto: IKSdkBannerDto? = null

    /** Reads the banner configuration, waiting up to 2 s for the remote config to arrive. */
    suspend fun prepare(): IKSdkBannerDto? {
        // Makes up to four tries, each followed by a 500 ms wait, which is the 2 s bound. The
        // first non-null config is stored in baseDto and returned at once; a config that arrives
        // after 700 ms is found on the third try, at 1000 ms.
        repeat(4) {
            AdDataRepository.getBanner()?.let {
                baseDto = it
                return it
            }
            delay(500L)
        }
        // If no config arrives in time, the last stored value is returned, which may be null.
        return baseDto
    }

    /**
     * Aliases of prepare and loadAdapters; loadAdWithRetry overrides the base loader's method with
     * the same config read.
     */
    suspend fun ensureInitialized() = prepare()
    override suspend fun loadAdWithRetry() = prepare()
    suspend fun fetchConfig() = prepare()
    suspend fun getAdapterList(screen: String?) = loadAdapters(screen)
    suspend fun getAdapters(screen: String?) = loadAdapters(screen)

    /** The banner format's backup network. */
    suspend fun getBackupAdapter(): IKAdapterDto? = AdDataRepository.getBackupAd()?.adConfigs?.get("banner")
    /**
     * Reads the backup config's "banner" entry. The result is null when there is no backup config,
     * it has no adConfigs, or that key is missing.
     */
    suspend fun fetchAdapter() = getBackupAdapter()
    /**
     * Keeps the adapter only when it has at least one ad unit; null or empty adData gives null.
     */
    fun fetch(adapter: IKAdapterDto): IKAdapterDto? = adapter.takeIf { !it.adData.isNullOrEmpty() }

    /** [adapter]'s best unit. */
    fun getAdUnit(adapter: IKAdapterDto?): IKAdUnitDto? = adapter?.adData?.maxByOrNull { it.adPriority ?: 0 }

    // ── Ready banners ────────────────────────────────────────────────────────

    /** The networks' ready banners, for [adSize] (any size when it is a normal or adaptive one). */
    suspend fun fetchPriorities(adSize: IKAdSizeDto?, useCache: Boolean): ArrayList<SDKAdPriorityDto> {
        // Collects one priority entry for each ready banner of every adapter; listOfNotNull leaves
        // out a disabled MAX or FairBid, and reading the lazies creates the rest.
        val list = ArrayList<SDKAdPriorityDto>()
        for (adapter in listOfNotNull(admob.value, admanager.value, admax.value, fairBid.value)) {
            // useCache and 8 are passed to the adapter unchanged.
            for (ad in adapter.getLoadedAds(useCache, 8)) {
                // An ad is skipped only when both sizes are known, they differ, and the wanted
                // size is neither "normal" nor "adaptive". For example, asking for another fixed
                // size skips the ad, while asking for "adaptive" keeps it.
                if (adSize != null && ad.adSizeDto != null && ad.adSizeDto != adSize &&
                    adSize.adType != "normal" && adSize.adType != "adaptive"
                ) continue
                list.add(SDKAdPriorityDto(adapter.adNetwork, ad.adPriority, ad.showPriority))
            }
        }
        return list
    }

    /**
     * A null size keeps every ready banner.
     */
    suspend fun fetchAdPriorities(useCache: Boolean) = fetchPriorities(null, useCache)

    // ── Show ─────────────────────────────────────────────────────────────────

    private val screenListeners = HashMap<String, Any>()

    /** The listener of [screen]'s retries (a no-op one once the screen has its banner). */
    fun notifyDone(screen: String, listener: Any) {
        // The lock guards the shared HashMap; a later call for the same screen replaces the
        // earlier listener.
        synchronized(screenListeners) { screenListeners[screen] = listener }
    }

    /**
     * All of these names store the listener exactly as notifyDone does.
     */
    fun scheduleLoad(screen: String, listener: Any) = notifyDone(screen, listener)
    fun showAd(screen: String, listener: Any) = notifyDone(screen, listener)
    fun loadAd(screen: String, listener: Any) = notifyDone(screen, listener)

    /** Shows [loader]'s cached banner on [screen]. */
    fun showLoaded(loader: ScreenSizeProvider, screen: String, listener: AdEventListener2) {
        // The show runs in the controller's scope, not the caller's.
        loader.showAd(scope, screen, listener)
    }

    /**
     * A null listener is replaced by one that overrides nothing, so the show still runs and its
     * events go to the interface's default bodies.
     */
    fun showBackupAd(loader: ScreenSizeProvider, screen: String, listener: AdEventListener2?) =
        showLoaded(loader, screen, listener ?: NoOpBannerListener)

    /** Shows the cached banner of [adapter] on [screen], or reports that [network] has none. */
    fun showFailed(adapter: ScreenSizeProvider?, screen: String, network: AdNetwork, listener: AdEventListener2) {
        // With no adapter, the listener gets NOT_VALID_ADS_TO_SHOW along with the given network's
        // name.
        if (adapter != null) {
            adapter.showAd(scope, screen, listener)
            return
        }
        listener.onAdShowFail(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW), screen, network.value)
    }

    /** Shows [adapter]'s cached banner on [screen]; [job] ends the wait for it. */
    fun showWithAdapter(adapter: ScreenSizeProvider, screen: String, listener: AdEventListener2, detail: IKSdkProdWidgetDetailDto, job: Job?) {
        // The listener is wrapped so that job is cancelled as soon as the banner loads or fails,
        // before the caller's listener hears of it.
        adapter.showAd(scope, screen, JobCancelListener(listener, job))
    }

    fun attachLoaded(adapter: ScreenSizeProvider, screen: String, listener: AdEventListener2, detail: IKSdkProdWidgetDetailDto?, job: Job?) =
        adapter.showAd(scope, screen, JobCancelListener(listener, job))

    /**
     * Loads [screen]'s banner, network by network in priority order, and shows the first that
     * loads; with none, the backup banner. [isRetry] lets one READY_CURRENT_AD failure load again.
     */
    fun loadItem(
        screen: String,
        itemAds: IKSdkProdWidgetDetailDto,
        listener: AdEventListener2,
        isReload: Boolean,
        isRetry: Boolean
    ) {
        LogDispatcher.logDebug(TAG) { "loadAndShowAd $screen" }
        // Runs on Dispatchers.Default under a fresh SupervisorJob, so loadItem returns at once and
        // a failure does not cancel the controller's scope.
        scope.launch(SupervisorJob() + Dispatchers.Default) {
            loadAndShowWithAdapters(screen, itemAds, listener)
        }
    }

    /**
     * loadFallback passes useCache in the isReload position.
     */
    fun loadFallback(useCache: Boolean, listener: AdEventListener2, screen: String, isRetry: Boolean, itemAds: IKSdkProdWidgetDetailDto) =
        loadItem(screen, itemAds, listener, useCache, isRetry)

    /**
     * A null itemAds becomes a newly built IKSdkProdWidgetDetailDto; if that has no adapters, the
     * banner config's adapters are used.
     */
    fun fallbackShow(useCache: Boolean, listener: AdEventListener2, screen: String, isRetry: Boolean, itemAds: IKSdkProdWidgetDetailDto?) =
        loadItem(screen, itemAds ?: IKSdkProdWidgetDetailDto(), listener, useCache, isRetry)

    private suspend fun loadAndShowWithAdapters(screen: String, itemAds: IKSdkProdWidgetDetailDto, listener: AdEventListener2) {
        // The error is built up front but is reported only when no unit shows.
        val error = IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
        // A premium user gets USER_PREMIUM at once, with an empty script name and the network
        // "unknown", and nothing is loaded.
        if (!PremiumChecker.canShowAds()) {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM), "", "unknown")
            return
        }
        // The screen's own adapters are used when non-empty; otherwise the banner config's are
        // used, which can take up to 2 s in prepare. Adapters with disableLoadAndShow true or
        // enable false are dropped; a null disableLoadAndShow counts as allowed.
        val adapters = (itemAds.adapters?.takeIf { it.isNotEmpty() } ?: prepare()?.adapters)
            ?.filter { it.disableLoadAndShow != true && it.enable }
        // Units of all networks are merged and sorted by priority, highest first, with a null
        // priority counting as 0. For example, admob 5, max 9 and admanager null are tried in the
        // order max, admob, admanager. The sort is stable, so units with equal priority keep their
        // config order.
        val units = adapters.orEmpty().flatMap { adapter ->
            adapter.adData.orEmpty().map { unit -> Triple(adapter.adNetwork.orEmpty(), unit.adPriority ?: 0, unit) }
        }.sortedByDescending { it.second }
        for ((network, _, unit) in units) {
            // A network with no adapter here, such as an unknown name or a disabled MAX or
            // FairBid, is skipped rather than failed.
            val adapter = adapterOf(network) ?: continue
            // Stops at the first unit that loads and shows. Each load is awaited before the next
            // unit is tried, so networks are tried one at a time.
            if (loadAndShowOn(adapter, screen, unit, listener)) return
        }
        // Reached only when every unit failed or there were none.
        reportShowFailure(screen, itemAds, error, listener)
    }

    private suspend fun loadAndShowOn(adapter: ScreenSizeProvider, screen: String, unit: IKAdUnitDto, listener: AdEventListener2): Boolean {
        // The deferred turns the callback-based load into a suspending yes or no. complete()
        // ignores later calls, so only the first callback counts.
        val loaded = CompletableDeferred<Boolean>()
        adapter.loadAd(scope, screen, unit, object : AdLoadListener {
            override fun onAdLoaded() {
                loaded.complete(true)
            }

            override fun onAdLoadFail(error: IKAdError) {
                // A READY_CURRENT_AD failure counts as loaded and leads to a show; any other
                // failure code moves on to the next unit.
                loaded.complete(error.code == IKSdkErrorCode.READY_CURRENT_AD.code)
            }
        })
        // The show starts only after the load's outcome is known.
        if (!loaded.await()) return false
        adapter.showAd(scope, screen, listener)
        return true
    }

    /** After every network failed: the backup banner, unless the screen disables it. */
    fun reportShowFailure(screen: String, itemAds: IKSdkProdWidgetDetailDto?, error: IKAdError, listener: AdEventListener2?) {
        // When the backup is disabled or there is no listener, the error goes straight to the
        // listener, if there is one, and no backup load starts. A null enableBackup counts as
        // enabled.
        if (itemAds?.enableBackup == false || listener == null) {
            listener?.onAdShowFail(error, "", "unknown")
            return
        }
        // The backup load runs in its own coroutine, so this returns before it has a result.
        scope.launch(SupervisorJob()) { LoadBackupAdCoroutine(screen, listener).run() }
    }

    /**
     * Further names for reportShowFailure.
     */
    fun reportFailure(screen: String, itemAds: IKSdkProdWidgetDetailDto?, error: IKAdError, listener: AdEventListener2?) =
        reportShowFailure(screen, itemAds, error, listener)

    fun handleShowFail(screen: String, itemAds: IKSdkProdWidgetDetailDto?, error: IKAdError, listener: AdEventListener2?) =
        reportShowFailure(screen, itemAds, error, listener)

    /** Loads [unit] of [itemAds] on its network for [screen] and shows it; true when it showed. */
    suspend fun showAdUnit(
        itemAds: IKSdkProdWidgetDetailDto,
        screen: String,
        network: String,
        unit: IKAdUnitDto,
        listener: AdEventListener2
    ): Boolean {
        // An unknown network gives false without calling the listener.
        val adapter = adapterOf(network) ?: return false
        return loadAndShowOn(adapter, screen, unit, listener)
    }

    /** Loads the backup banner into its network's cache; [listener] hears once. */
    fun loadBackupAd(scope: kotlinx.coroutines.CoroutineScope, listener: AdLoadListener) {
        // Launched in the caller's scope but under a fresh SupervisorJob.
        scope.launch(SupervisorJob()) {
            val backup = getBackupAdapter()
            val adapter = adapterOf(backup?.adNetwork)
            // With no backup config, or no adapter for its network, the listener hears
            // NO_DATA_TO_LOAD_AD and nothing is loaded.
            if (backup == null || adapter == null) {
                listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
                return@launch
            }
            // From here on, the adapter's load reports to the listener itself.
            adapter.load(this, backup, listener)
        }
    }

    /**
     * Both forward to the base loader's cancelJob.
     */
    fun cancel(job: Job?) = cancelJob(job)
    fun cancelLoad(job: Job?) = cancelJob(job)

    /** The scope of the preload's backup load, and that load under the preload's names. */
    val preloadScope: kotlinx.coroutines.CoroutineScope get() = scope
    /**
     * Same as loadBackupAd.
     */
    fun setPreloadCallback(scope: kotlinx.coroutines.CoroutineScope, listener: AdLoadListener) = loadBackupAd(scope, listener)

    // ── The collapsible banner's (C1 banner) names of these members ─────────

    val adMobLazy get() = admob
    /**
     * These return the Lazy objects themselves, so reading them does not create an adapter;
     * stateLazy is the playgap lazy, whose value is always null.
     */
    val adManagerLazy get() = admanager
    val maxLazy get() = admax
    val fairBidLazy get() = fairBid
    val stateLazy get() = playgap

    /**
     * Forwarders under the collapsible banner's names; each behaves exactly like the member it
     * calls.
     */
    suspend fun collectAdPriorities(useCache: Boolean) = fetchAdPriorities(useCache)
    suspend fun loadAdapter() = getBackupAdapter()
    fun fetchAdUnit(adapter: IKAdapterDto?) = getAdUnit(adapter)
    fun loadAd(screen: String, itemAds: IKSdkProdWidgetDetailDto, listener: AdEventListener2, isReload: Boolean, isRetry: Boolean) =
        loadItem(screen, itemAds, listener, isReload, isRetry)
    fun handleLoadResult(useCache: Boolean, listener: AdEventListener2, screen: String, isRetry: Boolean, itemAds: IKSdkProdWidgetDetailDto) =
        loadFallback(useCache, listener, screen, isRetry, itemAds)
    fun handleShowFailure(screen: String, itemAds: IKSdkProdWidgetDetailDto?, error: IKAdError, listener: AdEventListener2?) =
        reportShowFailure(screen, itemAds, error, listener)
    fun handleFailure(adapter: ScreenSizeProvider?, screen: String, network: AdNetwork, listener: AdEventListener2) =
        showFailed(adapter, screen, network, listener)
    fun showAd(loader: ScreenSizeProvider, screen: String, listener: AdEventListener2) = showLoaded(loader, screen, listener)
    fun loadNativeAdWithJob(adapter: ScreenSizeProvider, screen: String, listener: AdEventListener2, detail: IKSdkProdWidgetDetailDto, job: Job?) =
        showWithAdapter(adapter, screen, listener, detail, job)
    fun loadNativeAdWithListener(screen: String, listener: Any) = notifyDone(screen, listener)
    fun preloadAd(screen: String, listener: Any) = notifyDone(screen, listener)

    /** Passes a shown banner's events on and ends the wait of [job] once the banner loaded or failed. */
    private class JobCancelListener(private val listener: AdEventListener2, private val job: Job?) : AdEventListener2 {
        // job is cancelled before the wrapped listener runs, so whatever waits on job stops as
        // soon as there is a result.
        override fun onAdLoaded(adData: com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
            job?.cancel()
            listener.onAdLoaded(adData, scriptName, adNetworkName)
        }

        override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
            job?.cancel()
            listener.onAdShowFail(error, scriptName, adNetworkName)
        }

        override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
            job?.cancel()
            listener.onAdLoadFail(error, scriptName, adNetworkName)
        }

        // Impressions and clicks pass straight through without cancelling job.
        override fun onAdImpression(scriptName: String, adNetworkName: String) = listener.onAdImpression(scriptName, adNetworkName)
        override fun onAdClicked(scriptName: String, adNetworkName: String) = listener.onAdClicked(scriptName, adNetworkName)
    }

    /**
     * Overrides nothing, so every event goes to the interface's default bodies.
     */
    private object NoOpBannerListener : AdEventListener2
}

/** The banner controller under the names other banner files give it. */
typealias RemoteConfigStore = BannerController
/**
 * Every alias is BannerController itself, so all these names share its single state.
 */
typealias BannerManager = BannerController
typealias BannerAdLoader = BannerController
typealias PANewConfigReloadManager = BannerController
typealias AdManager = BannerController
typealias AdLoader2 = BannerController
typealias AdFetcher = BannerController
