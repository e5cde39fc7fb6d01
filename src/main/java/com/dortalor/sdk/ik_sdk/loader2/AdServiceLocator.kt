/*
 * Manages loading and showing of native full-screen ads as one shared object, with one lazily
 * created controller each for AdMob, Ad Manager and AdMax. Preloading asks those controllers in a
 * fixed order until one reports a load. Showing runs a chain of steps: a validity check, a
 * RetryAdListener wrapper, a canShowAds check, polling the config cache, filtering adapters,
 * starting the FairBid and PlayGap initializers, and sorting ad units by priority. Units are then
 * tried one at a time until one succeeds; when none does, the backup flow runs unless the screen
 * config disables it. Work is launched on scope, and cachedDto and the per-screen listener map are
 * shared by every caller.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeFullScreenDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.ads.NativeFullScreenPreloadListener
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider
import com.dortalor.sdk.ik_sdk.ads2.AdMaxFullScreenAd
import com.dortalor.sdk.ik_sdk.ads3.FairBidInitializer
import com.dortalor.sdk.ik_sdk.ads4.AdManagerNativeLoader
import com.dortalor.sdk.ik_sdk.playgap.PlayGapInitializer
import com.dortalor.sdk.ik_sdk.ads9.AdMobCoreLoader
import com.dortalor.sdk.ik_sdk.banner.AdListener2
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import com.dortalor.sdk.ik_sdk.startup.launchWithSupervisorJob
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * As an object it keeps one set of controllers, one cachedDto and one screen-listener map for the
 * whole process, so every caller shares them.
 */
object AdServiceLocator : AdLoader2() {
    private const val TAG = "IKNativeFullScreenController_"

    /**
     * Each controller is built on its first .value access and then reused; the JvmName annotations
     * give the lazy getters distinct JVM names.
     */
    @get:JvmName("adManagerLazy") internal val adManagerController = lazy { AdManagerNativeLoader() }
    /**
     * isAvailable() is read once, on first access: if it is false then, AdMax stays null for good
     * and every AdMax branch below yields false or an empty list.
     */
    @get:JvmName("adMaxLazy") internal val adMaxController = lazy { if (AdConfigProvider.isAvailable()) AdMaxFullScreenAd() else null }
    @get:JvmName("adMobLazy") internal val adMobController = lazy { AdMobCoreLoader() }

    override fun getAdFormat(): IKAdFormat {
        return IKAdFormat.NATIVE_FULL
    }

    override fun getAdManagerController(): NativeFullAdBase {
        return adManagerController.value
    }

    override fun getAdMaxController(): NativeFullAdBase? {
        return adMaxController.value
    }

    override fun getAdMobController(): NativeFullAdBase {
        return adMobController.value
    }

    override fun getDefaultController(): AdLoadManager? {
        return null
    }

    fun loadAdForScreen(screen: String, listener: AdLoadListener?) {
        val preloadListener = listener as NativeFullScreenPreloadListener?
        scope.launchWithSupervisorJob {
            // The start callback fires inside the launched coroutine before any network is asked;
            // the Boolean from loadFromAnyNetwork is not passed to this listener.
            preloadListener?.onAdPreloadStart()
            loadFromAnyNetwork(false)
        }
    }

    /**
     * Reads the repository directly, with no polling and without touching cachedDto.
     */
    override suspend fun loadAdInBackground(): IKSdkNativeFullScreenDto? {
        return AdDataRepository.getNativeFullScreenDto()
    }

    // Polls the config cache a few times before falling back to the last known value.
    override suspend fun loadAdWithRetry(): IKSdkNativeFullScreenDto? {
        // 0..3 is inclusive, so the cache is read four times with a 500 ms pause after every miss,
        // the last one included: about 2000 ms pass before cachedDto is returned.
        for (i in 0..3) {
            AdConfigCache.getNativeFullScreen()?.let { dto ->
                cachedDto = dto
                return dto
            }
            delay(500)
        }
        return cachedDto
    }

    suspend fun loadFromAnyNetwork(isPremium: Boolean): Boolean {
        // || short-circuits: AdMob goes first, Ad Manager only if AdMob returned false, and AdMax
        // only if both did; a null AdMax counts as false.
        return (adMobController.value.loadAd(false, 8)) || (adManagerController.value.loadAd(false, 8)) || (adMaxController.value?.loadAd(
            false,
            8
        ) ?: false)
    }

    private suspend fun collectPriorities(
        isPremium: Boolean,
        list: ArrayList<SDKAdPriorityDto>,
        network: AdNetwork,
        timeout: Int
    ) {
        // Any network other than these three adds nothing.
        val loaded = when (network) {
            AdNetwork.AD_MOB -> adMobController.value.loadPriorities(isPremium, timeout)
            AdNetwork.AD_MANAGER -> adManagerController.value.loadPriorities(isPremium, timeout)
            AdNetwork.AD_MAX -> adMaxController.value?.loadPriorities(isPremium, timeout) ?: emptyList()
            else -> emptyList()
        }

        // Only the leading run of loaded ads is copied, because the loop stops at the first entry
        // whose loadedAd is null or whose next() throws. For example, loaded, loaded, empty,
        // loaded gives two entries.
        val iterator = loaded.iterator()
        while (iterator.hasNext()) {
            val ad = runCatching { iterator.next() }.getOrNull()
            if (ad?.loadedAd == null) break
            list.add(SDKAdPriorityDto(network.value, ad.adPriority, ad.showPriority))
        }
    }

    /**
     * Entries stay grouped in network order (AdMob, Ad Manager, AdMax) and are not sorted by
     * priority.
     */
    suspend fun getPriorities(isPremium: Boolean): ArrayList<SDKAdPriorityDto> {
        val list = arrayListOf<SDKAdPriorityDto>()
        collectPriorities(isPremium, list, AdNetwork.AD_MOB, 8)
        collectPriorities(isPremium, list, AdNetwork.AD_MANAGER, 8)
        collectPriorities(isPremium, list, AdNetwork.AD_MAX, 8)
        return list
    }

    fun loadAndShowAd(
        screen: String,
        itemAds: IKSdkProdWidgetDetailDto,
        adListener: AdEventListener2,
        isPreload: Boolean,
        isShowLoading: Boolean
    ) {
        LogDispatcher.logDebug(TAG) { "loadAndShowAd" }

        scope.launchWithSupervisorJob(Dispatchers.Default) {
            // isShowLoading fills the isValidAd slot and screen fills adId, so a false
            // isShowLoading ends in NOT_VALID_ADS_TO_SHOW and no load runs.
            showWithFallback(isShowLoading, adListener, screen, isPreload, itemAds)
        }
    }

    internal suspend fun showWithFallback(
        isValidAd: Boolean,
        listener: AdEventListener2,
        adId: String,
        isPreload: Boolean,
        adPrefer: IKSdkProdWidgetDetailDto
    ) {
        // An invalid request fails at once and skips both the adapter chain and the backup flow.
        if (!isValidAd) {
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW), "", "unknown")
            return
        }
        LogDispatcher.logDebug(TAG) { "showAdNormal" }
        // Each call gets its own IntRef set to 1, so requests never share it; every later outcome
        // reaches the caller through this wrapper.
        val fallback = RetryAdListener(
            listener,
            adId,
            isPreload,
            Ref.IntRef().apply { element = 1 },
            adPrefer
        )
        // Passed as failureError, this is the error that each early exit and the final no-ad exit
        // report, whichever step failed.
        loadAndShowWithAdapters(
            adId,
            fallback,
            adPrefer,
            IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
        )
    }

    private suspend fun loadAndShowWithAdapters(
        adId: String,
        listener: RetryAdListener,
        adPrefer: IKSdkProdWidgetDetailDto,
        failureError: IKAdError
    ) {
        LogDispatcher.logDebug(TAG) { "showAdNormal_ loadAndShow" }

        val isPremium = PremiumChecker.canShowAds()
        // Unlike the later exits, this one fails the listener directly and never tries the backup
        // flow.
        if (!isPremium) {
            val err = failureError
            listener.onAdLoadFail(err, "", "unknown")
            LogDispatcher.logDebug(TAG) { "loadAndShowAd_ onAdShowFail_ $err" }
            return
        }

        // This can take about two seconds when the cache is empty. The config only decides whether
        // any adapters exist; the candidates themselves come from loadAdapters(adId).
        val config = loadAdWithRetry()
        val adapters = config?.adapters
        if (adapters == null || adapters.isEmpty()) {
            val err = failureError
            handleBackupFailure(adId, adPrefer, err, listener)
            LogDispatcher.logDebug(TAG) { "loadAndShowAd_ onAdShowFail_ ${IKSdkErrorCode.NO_SCREEN_ID_AD}" }
            return
        }

        // A null disableLoadAndShow counts as false, so only adapters that set it to true are
        // dropped.
        val candidateAdapters = loadAdapters(adId)
            ?.filter { !(it.disableLoadAndShow ?: false) }
        if (candidateAdapters.isNullOrEmpty()) {
            val err = failureError
            handleBackupFailure(adId, adPrefer, err, listener)
            return
        }

        // Start the SDK initializers for networks that expose an app key before we ask the rest of the pipeline to load ads.
        for (adapter in candidateAdapters) {
            // Only FairBid and PlayGap adapters that carry an appKey start an initializer, and
            // this runs on every request.
            if (adapter.adNetwork == AdNetwork.AD_FAIR_BID.value) {
                adapter.appKey?.let { FairBidInitializer.initialize(it) }
            } else if (adapter.adNetwork == AdNetwork.PLAYGAP.value) {
                adapter.appKey?.let { PlayGapInitializer.initialize(it) }
            }
        }

        // Builds (network, priority, unit) triples with null priority read as 0, highest first.
        // The sort is stable, so ties keep adapter and unit order: A's units 2 and 5 plus B's unit
        // 5 give A5, B5, A2.
        val priorityEntries = withContext(Dispatchers.Default) {
            candidateAdapters.flatMap { adapter ->
                adapter.adData.orEmpty().map { unit ->
                    Triple(adapter.adNetwork.orEmpty(), unit.adPriority ?: 0, unit)
                }
            }.sortedByDescending { it.second }
        }

        if (priorityEntries.isEmpty()) {
            val err = failureError
            handleBackupFailure(adId, adPrefer, err, listener)
            LogDispatcher.logDebug(TAG) { "showAdsCollapse_ onAdShowFail_ ${IKSdkErrorCode.NO_AD_FROM_SERVER}" }
            return
        }

        var handled = false
        for (triple in priorityEntries) {
            // Stop the fallback chain once one network reports a successful show.
            val wrapped = ShowAdListenerDelegate(listener)
            // Each attempt suspends until its result is known, so units are tried strictly one
            // after another.
            val result = loadAdForNetwork(adId, triple.first, triple.third, wrapped)
            if (result) {
                handled = true
                break
            }
        }

        // If none of the prioritized networks produced an ad, fall back to the configured backup flow.
        if (!handled) {
            // Reached when every entry returned false, including entries whose network has no
            // controller here.
            val err = failureError
            handleBackupFailure(adId, adPrefer, err, listener)
            LogDispatcher.logDebug(TAG) { "showAdsCollapse_ onAdShowFail_ ${IKSdkErrorCode.NO_AD_FROM_SERVER}" }
        }
    }

    fun launchLoad(
        loader: NativeFullAdBase,
        adId: String,
        listener: AdEventListener2,
        config: IKSdkProdWidgetDetailDto,
        supervisorJob: Job
    ) {
        LogDispatcher.logDebug(TAG) { "showAdNetwork" }

        // The caller's listener is wrapped with supervisorJob, adId and config, and the load runs
        // in this object's scope.
        loader.loadAd(
            scope,
            adId,
            JobCancellingAdListener(listener, supervisorJob, adId, config)
        )
    }

    private suspend fun loadAdForNetwork(
        adId: String,
        adNetwork: String,
        adUnitDto: IKAdUnitDto,
        listener: ShowAdListenerDelegate
    ): Boolean {

        LogDispatcher.logDebug(TAG) { "loadAndShowAdNetwork" }

        // Networks are matched by string value. An unknown name (FairBid or PlayGap among them)
        // reports NO_DATA_TO_LOAD_AD and returns false, so the loop moves on. A null AdMax also
        // returns false but reports nothing.
        return when {
            // adId goes into awaitAdLoad's loadAdUnitId slot, and an empty string goes into its
            // adId slot.
            adNetwork == AdNetwork.AD_MOB.value ->
                awaitAdLoad(adMobController.value, adId, "", adUnitDto, listener)

            adNetwork == AdNetwork.AD_MANAGER.value ->
                awaitAdLoad(adManagerController.value, adId, "", adUnitDto, listener)

            adNetwork == AdNetwork.AD_MAX.value ->
                adMaxController.value?.let { awaitAdLoad(it, adId, "", adUnitDto, listener) }
                    ?: false

            else -> {
                val err = IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD)
                listener.onAdLoadFail(err, "", "unknown")
                false
            }
        }
    }

    private suspend fun awaitAdLoad(
        adBase: NativeFullAdBase,
        loadAdUnitId: String,
        adId: String,
        adUnitDto: IKAdUnitDto,
        middlewareListener: ShowAdListenerDelegate
    ): Boolean {

        // One deferred per attempt carries the Boolean that loadAdForNetwork returns. await has no
        // timeout of its own, so the coroutine waits until the listener completes the deferred or
        // the job is cancelled.
        val deferred = CompletableDeferred<Boolean>()

        val listener = DeferredAdListener(deferred, middlewareListener)

        adBase.log("showAd load 1")
        // loadAd receives the screen id (held in loadAdUnitId), and ShowAdCallback gets both ids
        // plus the DeferredAdListener that links it to the deferred.
        adBase.loadAd(
            scope,
            loadAdUnitId,
            adUnitDto,
            ShowAdCallback(adBase, scope, adId, loadAdUnitId, listener)
        )

        // The load callback completes the deferred with the show result.
        return deferred.await()
    }

    internal fun handleBackupFailure(
        adId: String,
        adPrefer: IKSdkProdWidgetDetailDto,
        adError: IKAdError,
        listener: AdEventListener2?
    ) {

        LogDispatcher.logDebug(TAG) { "loadAndShowBackupAd" }

        // Only an explicit false disables the backup; null or true both launch loadBackupAD.
        if (adPrefer.enableBackup == false) {
            listener?.onAdLoadFail(adError, "", "unknown")

            LogDispatcher.logDebug(TAG) { "loadAndShowBackupAd_ onAdShowFail_ disable backup" }
            return
        }

        // The backup runs asynchronously, so this method returns before its result is known and
        // listener hears the outcome later.
        scope.launchWithSupervisorJob {
            loadBackupAD(adId, listener, adError)
        }
    }

    fun loadAdWithListener(
        backupAd: NativeAdBase,
        adId: String,
        listener: AdEventListener2
    ) {
        LogDispatcher.logDebug(TAG) { "showAdNetworkBackup_ showAvailableAd" }
        // This is the NativeAdBase overload; its outcome reaches listener through
        // BackupShowListener.
        backupAd.loadAd(
            scope,
            adId,
            BackupShowListener(listener)
        )
    }

    fun showAdAuto(
        screen: String,
        itemAds: IKSdkProdWidgetDetailDto,
        adListener: AdListener2
    ) {

        LogDispatcher.logDebug(TAG) { "showAdNormal" }

        scope.launchWithSupervisorJob(Dispatchers.Default) {
            // It always passes isValidAd true and isPreload false, so the isValidAd failure that
            // loadAndShowAd can hit never happens here.
            showWithFallback(true, adListener, screen, false, itemAds)
        }
    }

    // Members the native full-screen flow's other files reach this controller by.

    /** The controller itself, as its preload path reaches it. */
    val loader: AdServiceLocator get() = this

    /** The native full-screen format's backup network. */
    val adUnits: IKAdapterDto? get() = AdConfigCache.nativeFullConfig

    /**
     * Uses the repository's backup adConfigs under native_full; adUnits from the config cache is
     * used when the repository has no backup or no such key.
     */
    suspend fun backupAdapter(): IKAdapterDto? = AdDataRepository.getBackupAd()?.adConfigs?.get("native_full") ?: adUnits

    /** [adapter]'s best unit. */
    fun loadAd(adapter: IKAdapterDto): IKAdUnitDto? = adapter.adData?.maxByOrNull { it.adPriority ?: 0 }

    /**
     * Returns the same adapters the show path uses, before its disableLoadAndShow filter is
     * applied.
     */
    suspend fun loadAdList(screen: String?) = loadAdapters(screen)

    /** Preloads the backup network's units; [listener] hears once. */
    fun loadAdWithListener(adapter: IKAdapterDto?, listener: AdLoadListener) {
        // getLoader runs even for a null adapter, with a null network; if either the adapter or
        // the controller is null, the listener fails once with NO_DATA_TO_LOAD_AD.
        val controller = getLoader(adapter?.adNetwork)
        if (adapter == null || controller == null) {
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            return
        }
        controller.load(scope, adapter, listener)
    }

    /**
     * The write below locks on this map itself.
     */
    private val screenListeners = HashMap<String, Any>()

    /** The listener of [screen]'s retries (a silent one once the screen has its ad). */
    fun registerAdListener(screen: String, listener: Any) {
        // Holds one listener per screen, and registering again replaces the earlier one.
        synchronized(screenListeners) { screenListeners[screen] = listener }
    }

    /**
     * Passes its arguments through to loadAndShowAd in the same order.
     */
    fun loadAndShow(screen: String, itemAds: IKSdkProdWidgetDetailDto, adListener: AdEventListener2, isPreload: Boolean, isShowLoading: Boolean) =
        loadAndShowAd(screen, itemAds, adListener, isPreload, isShowLoading)

    fun showAdWithListener(screen: String, itemAds: IKSdkProdWidgetDetailDto, adListener: AdListener2) =
        showAdAuto(screen, itemAds, adListener)

    /** No network has a ready ad: load and show from the configuration instead. */
    suspend fun launchWithPriority2(
        allowBackupFlow: Boolean, listener: AdEventListener2, scriptName: String, isPreload: Boolean, itemAds: IKSdkProdWidgetDetailDto?
    ) = showWithFallback(allowBackupFlow, listener, scriptName, isPreload, itemAds ?: IKSdkProdWidgetDetailDto())

    /**
     * Builds a new LoadBackupAdLambda per call and runs it inside the coroutine that
     * handleBackupFailure launched.
     */
    private suspend fun loadBackupAD(adId: String, listener: AdEventListener2?, error: IKAdError) =
        LoadBackupAdLambda(listener, error, adId).invoke()

    /**
     * Delegates to cancelJob, passing a null job on unchanged.
     */
    fun cancelLoad(job: Job?) = cancelJob(job)

    // The same steps for callers whose screen configuration may be missing (an empty one then).

    @JvmName("showWithFallbackOrEmpty")
    internal suspend fun showWithFallback(
        isValidAd: Boolean, listener: AdEventListener2, adId: String, isPreload: Boolean, adPrefer: IKSdkProdWidgetDetailDto?
    ) = showWithFallback(isValidAd, listener, adId, isPreload, adPrefer ?: IKSdkProdWidgetDetailDto())

    /**
     * Kotlin overloads that differ only in a parameter's nullability share one JVM signature, so
     * each needs its own JvmName. The elvis result is non-null, so the inner call resolves to the
     * non-null overload rather than to itself.
     */
    @JvmName("launchLoadOrEmpty")
    fun launchLoad(loader: NativeFullAdBase, adId: String, listener: AdEventListener2, config: IKSdkProdWidgetDetailDto?, supervisorJob: Job) =
        launchLoad(loader, adId, listener, config ?: IKSdkProdWidgetDetailDto(), supervisorJob)

    /**
     * A missing adPrefer becomes an empty configuration before the enableBackup check reads it.
     */
    @JvmName("handleBackupFailureOrEmpty")
    internal fun handleBackupFailure(adId: String, adPrefer: IKSdkProdWidgetDetailDto?, adError: IKAdError, listener: AdEventListener2?) =
        handleBackupFailure(adId, adPrefer ?: IKSdkProdWidgetDetailDto(), adError, listener)


    /** The configuration as the preload path names it. */
    val baseDto get() = cachedDto

    /** Shows [adController]'s cached ad on [adUnitId]'s screen, after its backup load. */
    fun loadAd(adController: NativeFullAdBase, adUnitId: String, listener: AdEventListener2?) =
        adController.loadAd(scope, adUnitId, BackupShowListener(listener))
}
