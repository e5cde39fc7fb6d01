/*
 * Runs native ads for the screens through one singleton. Three network adapters are built lazily,
 * and loadConfig reads the native configuration from the repository, polling briefly, and caches
 * it in dto. loadAndShow launches a job that takes the screen's adapters, or the global ones, and
 * flattens their units into one list sorted by priority. It then asks each network in turn to load
 * and show, suspending until that attempt reports, and the first success ends the loop. If nothing
 * succeeds, handleAdFailure starts the backup ad unless the screen turns it off. loadBackup
 * separately loads the backup unit ahead of time.
 */
package com.dortalor.sdk.ik_sdk.loader2

import app.widgets.NativeAdAdapter
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider
import com.dortalor.sdk.ik_sdk.ads2.MaxAdapter
import com.dortalor.sdk.ik_sdk.ads4.AdManagerNativeAdapter
import com.dortalor.sdk.ik_sdk.ads9.NativeAdController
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
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The native ads' controller (the native widgets of the screens): its network adapters (AdMob,
 * Ad Manager, MAX), the native configuration, and the load-and-show of a screen's native ad with
 * its priorities, retries and backup ad. The decompiled files call it AdLoaderRegistry,
 * NativeAdController or NativeAdServiceLocator.
 */
object AdLoaderRegistry : AdLoader2() {
    private const val TAG = "IKNativeController_"

    /**
     * Java sees this getter as adMobLazy. The Lazy itself is exposed, so isInitialized can be
     * checked without building the adapter.
     */
    @get:JvmName("adMobLazy")
    val adMobController = lazy { NativeAdController() }
    @get:JvmName("adManagerLazy")
    val adManagerController = lazy { AdManagerNativeAdapter() }
    /**
     * Decided once, at first access: if isMaxNativeAd() is false at that moment, value stays null
     * for the life of the process.
     */
    @get:JvmName("adMaxLazy")
    val adMaxController = lazy { if (AdConfigProvider.isMaxNativeAd()) MaxAdapter() else null }

    /**
     * These return the same Lazy instances as the controllers above, so every name reaches one and
     * the same adapter.
     */
    @get:JvmName("adMobLoaderLazy")
    val adMobLoader get() = adMobController
    @get:JvmName("adManagerLoaderLazy")
    val adManagerLoader get() = adManagerController
    @get:JvmName("maxLoaderLazy")
    val maxLoader get() = adMaxController
    @get:JvmName("adManagerAdapterLazy")
    val adManagerAdapter get() = adManagerController
    /**
     * Never null: when the MAX controller is null it falls back to a separate MaxAdapter built
     * here, which is not the one getAdMaxController returns.
     */
    val maxAdapter = lazy { adMaxController.value ?: MaxAdapter() }

    /** The controller itself, as its preload path reaches it. */
    val adLoader: AdLoaderRegistry get() = this
    const val placement = "native"

    override fun getAdFormat(): IKAdFormat = IKAdFormat.NATIVE
    override fun getAdMobController(): AdLoadManager = adMobController.value
    override fun getAdManagerController(): AdLoadManager = adManagerController.value
    override fun getAdMaxController(): AdLoadManager? = adMaxController.value

    // ── Configuration ────────────────────────────────────────────────────────

    /** The native configuration, once read. */
    var dto: IKSdkNativeDto? = null
    val sdkConfig get() = dto

    /** Reads the native configuration, waiting up to 2 s for the remote config to arrive. */
    suspend fun loadConfig(): IKSdkNativeDto? {
        // Four tries, with a 500 ms wait after each miss. A config that arrives at 1.2 s is found
        // on the fourth try. Four misses cost 2000 ms and return the dto of an earlier read, or
        // null.
        repeat(4) {
            AdDataRepository.getNative()?.let {
                dto = it
                return it
            }
            delay(500L)
        }
        return dto
    }

    override suspend fun loadAdWithRetry() = loadConfig()
    suspend fun awaitReady() {
        loadConfig()
    }

    /** The adapters of the native configuration (the same for every screen). */
    suspend fun loadAd(placement: String): List<IKAdapterDto>? = loadAdapters(placement)

    // ── Ready ads ────────────────────────────────────────────────────────────

    /** The ready native ads of all networks. */
    suspend fun loadCandidates(): List<IKSdkBaseLoadedAd> = listOfNotNull(
        adMobController.value, adManagerController.value, adMaxController.value
    ).flatMap { it.getLoadedAds(false, 8) }

    /**
     * Reading value builds all three adapters, and a null MAX adapter contributes no ads.
     */
    suspend fun getCachedAds() = loadCandidates()

    /** Whether a native ad is ready. */
    override suspend fun getAdType(checkValid: Boolean): Boolean = loadCandidates().isNotEmpty()

    // ── Show ─────────────────────────────────────────────────────────────────

    private val screenListeners = HashMap<String, Any>()
    private var retryJob: Job? = null

    /** The listener of [screen]'s retries (a no-op one once the screen has its ad). */
    fun setScreenListener(screen: String, listener: Any) {
        synchronized(screenListeners) { screenListeners[screen] = listener }
    }

    /** Stops a pending retry of a load-and-show. */
    fun removeRetry(job: Job?) {
        (job ?: retryJob)?.cancel()
        // Cleared even when an explicit job was passed. Each loadAndShow overwrites retryJob, so
        // removeRetry(null) reaches only the newest job.
        retryJob = null
    }

    /** Shows the native ad a screen already holds ([adObject]) on the network that loaded it. */
    fun load(screenId: String, adObject: NativeAdAdapter, listener: AdEventListener2) {
        // A payload that is not an SDKAdPriorityDto gives a null network, so the show fails below.
        // The same happens for MAX while its adapter is null.
        val network = (adObject.getPayload(adObject) as? SDKAdPriorityDto)?.adNetwork
        val adapter: NativeAdBase? = when (network) {
            AdNetwork.AD_MOB.value -> adMobController.value
            AdNetwork.AD_MANAGER.value -> adManagerController.value
            AdNetwork.AD_MAX.value -> adMaxController.value
            else -> null
        }
        if (adapter == null) {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.AD_NETWORK_NULL), "", "unknown")
            return
        }
        adapter.showAd(scope, screenId, adObject, listener)
    }

    /**
     * Loads [screen]'s native ad, network by network in priority order, and shows the first that
     * loads; with none, the backup ad. [isRetry] lets one READY_CURRENT_AD failure load again.
     */
    fun loadAndShow(
        screen: String,
        itemAds: IKSdkProdWidgetDetailDto,
        adListener: AdEventListener2,
        isReload: Boolean,
        isRetry: Boolean
    ) {
        LogDispatcher.logDebug(TAG) { "loadAndShowAd" }
        // The explicit SupervisorJob becomes this coroutine's parent, so cancelling scope does not
        // stop it, while cancelling retryJob does.
        retryJob = scope.launch(SupervisorJob() + Dispatchers.Default) {
            val listener = RetryingAdListener(adListener, screen, isRetry, Ref.IntRef().apply { element = 1 }, itemAds)
            loadAndShowWithAdapters(screen, listener, itemAds, IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW))
        }
    }

    private suspend fun loadAndShowWithAdapters(
        screen: String,
        listener: AdEventListener2,
        itemAds: IKSdkProdWidgetDetailDto,
        error: IKAdError
    ) {
        // Checked before any config read: no wait and no backup, only the given error.
        if (!PremiumChecker.canShowAds()) {
            listener.onAdLoadFail(error, "", "unknown")
            return
        }
        // The screen's own list wins when it is non-empty; otherwise the global config is used,
        // which can wait up to 2 s. Only disableLoadAndShow == true or enable == false drops an
        // adapter, and null values keep it.
        val adapters = (itemAds.adapters?.takeIf { it.isNotEmpty() } ?: loadConfig()?.adapters)
            ?.filter { it.disableLoadAndShow != true && it.enable != false }
        if (adapters.isNullOrEmpty()) {
            handleAdFailure(screen, itemAds, error, listener)
            return
        }
        // A missing priority counts as 0, and the stable sort keeps config order on ties. Units
        // A(5) and A(1) from one adapter and B(5) from the next come out as A(5), B(5), A(1).
        val units = withContext(Dispatchers.Default) {
            adapters.flatMap { adapter ->
                adapter.adData.orEmpty().map { unit -> Triple(adapter.adNetwork.orEmpty(), unit.adPriority ?: 0, unit) }
            }.sortedByDescending { it.second }
        }
        for ((network, _, unit) in units) {
            val adapter: NativeAdBase = when (network) {
                AdNetwork.AD_MOB.value -> adMobController.value
                AdNetwork.AD_MANAGER.value -> adManagerController.value
                AdNetwork.AD_MAX.value -> adMaxController.value ?: continue
                else -> continue
            }
            // One unit at a time: each attempt is awaited, and the first success returns before
            // the backup is reached.
            if (loadAndShowOn(adapter, screen, unit, ShowAdListenerDelegate(listener))) return
        }
        handleAdFailure(screen, itemAds, error, listener)
    }

    private suspend fun loadAndShowOn(
        adapter: NativeAdBase,
        screen: String,
        unit: IKAdUnitDto,
        listener: ShowAdListenerDelegate
    ): Boolean {
        // DeferredAdListener completes this with the attempt's result.
        val deferred = CompletableDeferred<Boolean>()
        adapter.log("showAd load 1")
        adapter.loadAd(scope, screen, unit, ShowAdCallback(adapter, scope, "", screen, DeferredAdListener(deferred, listener)))
        return deferred.await()
    }

    /** After every network failed: the backup ad, unless the screen disables it. */
    fun handleAdFailure(screen: String, itemAds: IKSdkProdWidgetDetailDto, error: IKAdError, listener: AdEventListener2?) {
        // Only an explicit false turns the backup off, and with a null listener nobody hears of
        // the failure.
        if (itemAds.enableBackup == false) {
            listener?.onAdLoadFail(error, "", "unknown")
            return
        }
        // Its own SupervisorJob detaches this job from scope's job and from retryJob.
        scope.launch(SupervisorJob()) {
            LoadBackupAdCoroutine(listener, error, screen).run()
        }
    }

    /** The backup network's best unit, when it names one. */
    fun getBackupAdUnit(backup: IKAdapterDto?): IKAdUnitDto? = backup?.adData?.maxByOrNull { it.adPriority ?: 0 }

    /** Shows [backupAd]'s cached ad on [scriptName]'s screen. */
    fun loadAdWithListener(backupAd: NativeAdBase, scriptName: String, callback: AdEventListener2?) {
        backupAd.loadAd(scope, scriptName, BackupShowListener(callback))
    }

    /** Loads the backup ad into its network's cache; [listener] hears once. */
    fun loadBackup(placement: String, listener: AdLoadListener) {
        scope.launch(SupervisorJob()) {
            val backup = AdDataRepository.getBackupAd()?.adConfigs?.get("native")
            // Picks the highest adPriority, counting null as 0, and the first unit wins a tie. It
            // is null when the backup or its units are missing.
            val unit = getBackupAdUnit(backup)
            val adapter = getLoader(backup?.adNetwork)
            // If either is missing, the listener gets NO_DATA_TO_LOAD_AD at once and loadBackupAd
            // is never called.
            if (unit == null || adapter == null) {
                listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
                return@launch
            }
            adapter.loadBackupAd(this, unit, placement, listener)
        }
    }
}
