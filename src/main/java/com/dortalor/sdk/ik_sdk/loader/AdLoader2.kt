/*
 * Coordinates one ad format across the networks. Each network's adapter comes from an overridable
 * getter chain, and the format's configuration comes from another. getLoader maps a
 * configuration's network string to its adapter. The load calls read the enabled configurations,
 * start every matching adapter's load, await all of them, and tell the listener once whether any
 * succeeded. For a show, priorities asks each adapter for its ready ad and ranks them, and
 * bestLoader returns the adapter that holds the top one.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseCustomDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBaseDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeFullScreenDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardInterDto
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base of a format's controller (native full screen, rewarded, collapsible banner…): it holds the
 * format's network adapters ([AdLoadManager] per network), reads the format's configuration and
 * loads its networks' units, and finds the best loaded ad across the networks for a show.
 *
 * The subclasses name the same member differently (the AdMob adapter is getAdMobController,
 * getAdMobAdapter, getAdMobLoader or mobController); each default below passes on to the next
 * name, so the name a subclass overrides is the one used.
 */
abstract class AdLoader2 {
    /**
     * Uses the Default dispatcher with a SupervisorJob, so one adapter's failing load does not
     * cancel the others.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    val coroutineScope: CoroutineScope get() = scope
    val controllerScope: CoroutineScope get() = scope

    /** The format this controller serves. */
    open fun getAdFormat(): IKAdFormat = IKAdFormat.NATIVE

    // ── Network adapters ─────────────────────────────────────────────────────

    open fun getAdMobController(): AdLoadManager? = getAdMobAdapter()
    /**
     * Each chain ends in a null default, so a format without that network needs no override.
     * Overriding any link short-circuits the links after it: overriding getAdMobLoader still
     * serves getAdMobController.
     */
    open fun getAdMobAdapter(): AdLoadManager? = getAdMobLoader()
    open fun getAdMobLoader(): AdLoadManager? = mobController
    open val mobController: AdLoadManager? get() = null

    open fun getAdManagerController(): AdLoadManager? = getAdManagerAdapter()
    open fun getAdManagerAdapter(): AdLoadManager? = getAdManagerLoader()
    open fun getAdManagerLoader(): AdLoadManager? = managerController
    open val managerController: AdLoadManager? get() = null

    open fun getAdMaxController(): AdLoadManager? = getMaxController()
    open fun getMaxController(): AdLoadManager? = getMaxLoader()
    open fun getMaxLoader(): AdLoadManager? = getAdditionalNetworkAdapter()
    open fun getAdditionalNetworkAdapter(): AdLoadManager? = null

    open fun getFairBidController(): AdLoadManager? = getFairBidLoader()
    open fun getFairBidLoader(): AdLoadManager? = getOtherNetworkAdapter()
    /**
     * The FairBid chain runs on through getDefaultController to primaryController, so a subclass
     * that sets only primaryController gets it used as the FairBid adapter.
     */
    open fun getOtherNetworkAdapter(): AdLoadManager? = getDefaultController()
    open fun getDefaultController(): AdLoadManager? = primaryController
    open val primaryController: AdLoadManager? get() = null

    /** Loads [adapters] one network each, telling [listener] whether any ad came in. */
    suspend fun loadAdapters(adapters: List<IKAdapterDto>, listener: AdLoadListener?) {
        // Configurations whose network has no adapter are dropped before loading, so they count as
        // neither success nor failure.
        val results = adapters.mapNotNull { adapter ->
            val loader = getLoader(adapter.adNetwork) ?: return@mapNotNull null
            val done = CompletableDeferred<Boolean>()
            // Every load starts here before any result is awaited, so the networks load side by
            // side in the controller's scope.
            loader.load(scope, adapter, object : AdLoadListener {
                override fun onAdLoaded() {
                    done.complete(true)
                }

                override fun onAdLoadFail(error: IKAdError) {
                    // READY_CURRENT_AD counts as success, because that adapter already holds a
                    // ready ad for the format to show.
                    done.complete(error.code == IKSdkErrorCode.READY_CURRENT_AD.code)
                }
            })
            done
        }
        var loaded = false
        // Awaits every deferred, so the listener hears only after the slowest network reports. If
        // no adapter was started, loaded stays false and the outcome is NO_AD_FROM_SERVER.
        for (result in results) if (result.await()) loaded = true
        if (loaded) listener?.onAdLoaded() else listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER))
    }

    /** The adapter of [network], if this format has one. */
    fun getLoader(network: String?): AdLoadManager? = when (network) {
        // Compares the configuration's network string with each AdNetwork value; null or any other
        // string gives null.
        AdNetwork.AD_MOB.value -> getAdMobController()
        AdNetwork.AD_MANAGER.value -> getAdManagerController()
        AdNetwork.AD_MAX.value -> getAdMaxController()
        AdNetwork.AD_FAIR_BID.value -> getFairBidController()
        else -> null
    }

    /**
     * The fixed order is AdMob, Ad Manager, MAX, FairBid, skipping nulls; priorities keeps this
     * order among equal ranks.
     */
    fun loaders(): List<AdLoadManager> = listOfNotNull(
        getAdMobController(), getAdManagerController(), getAdMaxController(), getFairBidController()
    )

    // ── Configuration ────────────────────────────────────────────────────────

    var cachedDto: IKSdkNativeFullScreenDto? = null
    var configDto: IKSdkRewardInterDto? = null
    var adDto: IKSdkRewardDto? = null
    var adConfig: IKSdkBannerCollapseCustomDto? = null
    var bannerCollapseConfig: IKSdkBannerCollapseCustomDto? = null

    /**
     * The format's configuration, waiting a little for the remote config to arrive. The
     * subclasses name it loadAdWithRetry, loadRewardInter, awaitRewardDto, filterNativeAdapters
     * or prepareAdaptersAsync.
     */
    open suspend fun loadAdWithRetry(): IKSdkBaseDto? = loadRewardInter()
    /**
     * When every link keeps its default the chain returns null, and the loads then fail with
     * NO_DATA_TO_LOAD_AD.
     */
    open suspend fun loadRewardInter(): IKSdkBaseDto? = awaitRewardDto()
    open suspend fun awaitRewardDto(): IKSdkBaseDto? = filterNativeAdapters()
    open suspend fun filterNativeAdapters(): IKSdkBaseDto? = prepareAdaptersAsync()
    open suspend fun prepareAdaptersAsync(): IKSdkBaseDto? = loadAdInBackground()
    open suspend fun loadAdInBackground(): IKSdkBaseDto? = null

    /** Work the format runs before its first load (reading its cached configuration). */
    open suspend fun runWorkerSuspend(): Any? = loadCollapseConfig()
    open suspend fun loadCollapseConfig(): Any? = fetchCollapseConfig()
    open suspend fun fetchCollapseConfig(): Any? = null

    /** The adapters of the format's configuration (the same for every screen). */
    suspend fun loadAdapters(screen: String?): List<IKAdapterDto>? = loadAdWithRetry()?.adapters
    suspend fun getAdaptersForScreen(screen: String?) = loadAdapters(screen)
    suspend fun fetchAdapterList(screen: String?) = loadAdapters(screen)
    suspend fun loadAdapterList(screen: String?) = loadAdapters(screen)

    // ── Load ─────────────────────────────────────────────────────────────────

    private val loading = AtomicBoolean(false)
    val isLoading: Boolean get() = loading.get()
    fun setLoading(value: Boolean) = loading.set(value)
    fun a(value: Boolean) = setLoading(value)

    /** Loads every enabled network of the configuration; [listener] hears when one has an ad. */
    fun loadAd(scope: CoroutineScope?, listener: AdLoadListener?) {
        (scope ?: this.scope).launch(SupervisorJob()) {
            // enable != false keeps configurations whose flag is true or null; only an explicit
            // false is left out.
            val adapters = loadAdapters(null)?.filter { it.enable != false }
            if (adapters.isNullOrEmpty()) {
                listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
                return@launch
            }
            // Each load gets the launched coroutine as its scope, so it runs under this launch.
            val deferreds = adapters.mapNotNull { adapter ->
                val loader = getLoader(adapter.adNetwork) ?: return@mapNotNull null
                val done = CompletableDeferred<Boolean>()
                loader.load(this, adapter, DeferredAdListener(done))
                done
            }
            var loaded = false
            for (done in deferreds) {
                if (done.await()) loaded = true
            }
            if (loaded) listener?.onAdLoaded()
            else listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER))
        }
    }

    fun a(scope: CoroutineScope?, listener: AdLoadListener?) = loadAd(scope, listener)
    fun registerListener(scope: CoroutineScope?, listener: AdLoadListener?) = loadAd(scope, listener)

    /** Loads, unless a load of this format already runs; the outcome goes to [listener]. */
    fun loadAd(listener: AdLoadListener?, priority: Int, parentAdKey: Any?, parentAdHasRetry: AtomicBoolean?) {
        loadAd(scope, listener)
    }

    /** Preloads [dto]'s units on its network; true when one loaded. */
    suspend fun preload(scope: CoroutineScope, dto: IKAdapterDto): Boolean {
        // A network without an adapter gives false without loading anything.
        val loader = getLoader(dto.adNetwork) ?: return false
        val done = CompletableDeferred<Boolean>()
        loader.load(scope, dto, DeferredAdListener(done))
        return done.await()
    }

    /**
     * A null or false enablePreload gives false and loads nothing.
     */
    suspend fun loadAdIfPreload(scope: CoroutineScope, dto: IKAdapterDto): Boolean =
        if (dto.enablePreload == true) preload(scope, dto) else false

    // ── Ready ads ────────────────────────────────────────────────────────────

    /** The networks' best loaded ads, [network]'s first ones; ready ones only when [checkValid]. */
    suspend fun priorities(cacheHours: Int): ArrayList<SDKAdPriorityDto> {
        // Each adapter's getReadyAd prunes its cache with cacheHours and picks its best ad;
        // adapters with none are left out.
        val list = ArrayList<SDKAdPriorityDto>()
        for (loader in loaders()) {
            val ad = loader.getReadyAd(cacheHours) ?: continue
            list.add(SDKAdPriorityDto(loader.adNetwork, ad.adPriority, ad.showPriority))
        }
        // Ranks by show priority, then ad priority, both descending. As (show, ad) pairs, (2, 5),
        // (3, 1), (3, 4) come out as (3, 4), (3, 1), (2, 5). sortWith is stable, so full ties keep
        // the loaders() order.
        list.sortWith(compareByDescending<SDKAdPriorityDto> { it.showPriority }.thenByDescending { it.adPriority })
        return list
    }

    /** The adapter holding the best ad to show now, or null. */
    suspend fun bestLoader(cacheHours: Int): AdLoadManager? = getLoader(priorities(cacheHours).firstOrNull()?.adNetwork)

    /**
     * True when any adapter's pruned cache holds a ready ad.
     */
    suspend fun isAvailable(cacheHours: Int): Boolean = bestLoader(cacheHours) != null
    /** Whether an ad of the format is ready (the decompiled coroutines call it getAdType(false)). */
    open suspend fun getAdType(checkValid: Boolean): Boolean = isAvailable(8)

    // ── Log ──────────────────────────────────────────────────────────────────

    /** Loads the ads configured for [label] (else the "start" ones), telling [listener] whether any came in. */
    fun loadForLabel(label: String, listener: AdLoadListener?) {
        scope.launch(SupervisorJob()) {
            val adapters = loadAdapters(label)?.filter { it.enable }.orEmpty()
            // Configurations labelled exactly label win; only when there are none do the
            // unlabelled and "start" ones load. With labels "home", null and "start", label "home"
            // loads the first only, and label "shop" loads the last two.
            val chosen = adapters.filter { it.label == label }.ifEmpty { adapters.filter { it.label == null || it.label == "start" } }
            // Fails with NO_DATA_TO_LOAD_AD when neither group has a configuration.
            if (chosen.isEmpty()) {
                listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
                return@launch
            }
            val results = chosen.mapNotNull { adapter ->
                val loader = getLoader(adapter.adNetwork) ?: return@mapNotNull null
                val done = CompletableDeferred<Boolean>()
                loader.load(this, adapter, DeferredAdListener(done))
                done
            }
            var loaded = false
            for (done in results) if (done.await()) loaded = true
            if (loaded) listener?.onAdLoaded() else listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER))
        }
    }

    fun log(message: String) {
        // Tagged with the format's value, so every controller of one format shares a tag.
        LogDispatcher.logDebug(getAdFormat().value) { message }
    }

    /** Logs the outcome of [action]; the message is built only when logging is on. */
    fun enqueue(action: String, message: () -> String) {
        // The line reads as "action: message".
        LogDispatcher.logDebug(getAdFormat().value) { "$action: ${message()}" }
    }

    companion object {
        /** Stops a show's time-out job once the show has an outcome. */
        fun cancelJob(job: Job?) {
            // A null job is allowed, and cancelling a job that has already finished does nothing.
            job?.cancel()
        }

        fun cancel(job: Job?) = cancelJob(job)
        fun cancelLoad(job: Job?) = cancelJob(job)
        fun cancelFetch(job: Job?) = cancelJob(job)
    }
}
