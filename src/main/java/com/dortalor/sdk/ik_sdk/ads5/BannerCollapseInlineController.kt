package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdSizeDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseCustomDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBaseDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider
import com.dortalor.sdk.ik_sdk.ads2.MaxAdapter2
import com.dortalor.sdk.ik_sdk.ads3.FairBidBannerLoader
import com.dortalor.sdk.ik_sdk.ads3.FairBidInitializer
import com.dortalor.sdk.ik_sdk.ads4.BannerInlineAdSizer
import com.dortalor.sdk.ik_sdk.ads9.InlineBannerSizer
import com.dortalor.sdk.ik_sdk.banner.NativeLoadCallback
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.config.FetchBannerCollapseInline
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdUnitFetcher
import com.dortalor.sdk.ik_sdk.playgap.PlayGapInitializer
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Controller for Banner Collapse Inline ads.
 * Quản lý việc load banner collapse inline ads từ nhiều nguồn (AdMob, Ad Manager, Max, FairBid).
 */
internal object BannerCollapseInlineController : AdUnitFetcher() {
    private const val TAG = "IKBannerCollapseInlineController"

    override fun getAdFormat(): IKAdFormat = IKAdFormat.BANNER_COLLAPSE_C1_IL
    /**
     * Max and FairBid are checked for enablement once, on first access. If a network is disabled
     * then, its null stays cached for the life of this object.
     */
    val adMobLazy = lazy { createAdMobConfig() }
    val adManagerLazy = lazy { createAdManagerConfig() }
    val fairBidLazy = lazy { createFairBidConfigIfEnabled() }
    val maxLazy = lazy { createMaxConfigIfEnabled() }

    private fun createAdMobConfig() = InlineBannerSizer().apply {
        adType = "banner_collapse_c1_il"
    }

    override fun getAdMobController(): AdLoadManager = adMobLazy.value

    private fun createAdManagerConfig() = BannerInlineAdSizer().apply {
        adType = "banner_collapse_c1_il"
    }

    override fun getAdManagerController(): AdLoadManager = adManagerLazy.value

    private fun createMaxConfigIfEnabled() = if (AdConfigProvider.isEnabled()) {
        MaxAdapter2().apply {
            adType = "banner_collapse_c1_il"
        }
    } else null

    override fun getMaxController(): AdLoadManager? = maxLazy.value

    private fun createFairBidConfigIfEnabled() = if (FairBidInitializer.isEnabled()) {
        FairBidBannerLoader().apply {
            adType = "banner_collapse_c1_il"
        }
    } else null

    override fun getFairBidController(): AdLoadManager? = fairBidLazy.value

    /**
     * Shows a banner collapse inline ad through the given provider, tied to the given job.
     */
    fun loadInlineAdsWithJob(
        provider: ScreenSizeProvider,
        screenId: String,
        listener: NativeLoadCallback,
        itemAds: IKSdkProdWidgetDetailDto,
        job: Job
    ) {
        LogDispatcher.log(TAG) { "showAdNetworkBackup_ showAvailableAd" }
        // The listener is tied to job. The same itemAds and screenId are passed on for later
        // callbacks.
        provider.showAd(
            scope,
            screenId,
            BannerCollapseListener(listener, job, screenId, itemAds)
        )
    }

    /**
     * Shows a banner collapse inline ad through the given provider.
     */
    fun loadInlineAds(
        provider: ScreenSizeProvider,
        screenId: String,
        listener: AdEventListener2
    ) {
        LogDispatcher.log(TAG) { "showAdNetwork" }
        provider.showAd(
            scope,
            screenId,
            InlineBannerCollapseListener(listener)
        )
    }


    /**
     * Runs on Dispatchers.Default.
     */
    override suspend fun fetchCollapseConfig(): Any? {
        return withContext(Dispatchers.Default) {
            FetchBannerCollapseInline()
        }
    }

    /**
     * Collects ad priorities from AdMob and Ad Manager, and also from Max and FairBid
     * when the size is missing, "normal" or "adaptive".
     */
    suspend fun getAdPriorities(adSize: IKAdSizeDto?, isHighFloor: Boolean): ArrayList<SDKAdPriorityDto> {
        val list = ArrayList<SDKAdPriorityDto>()
        // Each network contributes at most 8 units.
        addPriorityForNetwork(isHighFloor, adSize, list, AdNetwork.AD_MOB, 8)
        addPriorityForNetwork(isHighFloor, adSize, list, AdNetwork.AD_MANAGER, 8)
        // Any named size other than "normal" or "adaptive" returns only AdMob and Ad Manager
        // priorities. A null size or null adType still goes on to Max and FairBid.
        if (adSize?.adType != null && adSize.adType != "normal" && adSize.adType != "adaptive") return list
        addPriorityForNetwork(isHighFloor, adSize, list, AdNetwork.AD_MAX, 8)
        addPriorityForNetwork(isHighFloor, adSize, list, AdNetwork.AD_FAIR_BID, 8)
        return list
    }

    suspend fun addPriorityForNetwork(
        isHighFloor: Boolean,
        adSize: IKAdSizeDto?,
        list: ArrayList<SDKAdPriorityDto>,
        network: AdNetwork,
        limit: Int
    ) {
        val loaders = when (network) {
            AdNetwork.AD_MOB -> adMobLazy.value.loadAdUnitsForNetwork(isHighFloor, limit)
            AdNetwork.AD_MANAGER -> adManagerLazy.value.loadAdUnitsForNetwork(isHighFloor, limit)
            AdNetwork.AD_MAX -> maxLazy.value?.loadAdUnitsForNetwork(isHighFloor, limit).orEmpty()
            AdNetwork.AD_FAIR_BID -> fairBidLazy.value?.loadAdUnitsForNetwork(isHighFloor, limit).orEmpty()
            else -> emptyList()
        }

        val iterator = loaders.iterator()
        while (iterator.hasNext()) {
            // If next() throws, the entry counts as null and ends the scan, the same as an entry
            // with no loaded ad. The rest of that network's units are never looked at.
            val ad = runCatching { iterator.next() }.getOrNull()
            // Stops at the first entry without a loaded ad
            if (ad == null || ad.loadedAd == null) break
            // Skips a loaded ad whose size differs from the request. Ads with no size, and
            // requests for "normal" or "adaptive", always match. With a null request, any ad that
            // has a size is skipped.
            if (ad.adSizeDto != adSize && ad.adSizeDto != null &&
                adSize?.adType != "normal" && adSize?.adType != "adaptive"
            ) continue
            list.add(SDKAdPriorityDto(network.value, ad.adPriority, ad.showPriority))
        }
    }

    /**
     * Launches the inline load with both flags enabled.
     */
    fun launchInlineLoadDefault(
        screen: String,
        itemAds: IKSdkProdWidgetDetailDto,
        listener: NativeLoadCallback
    ) {
        launchInlineLoad(screen, itemAds, listener, isHighFloor = true, reloadBackup = true)
    }

    /**
     * Tải quảng cáo inline cho widget.
     *
     * Phương thức này khởi tạo một coroutine trên Dispatchers.Default để tải quảng cáo inline.
     *
     * @param screen ID của màn hình cần hiển thị quảng cáo
     * @param itemAds Chi tiết dữ liệu widget quảng cáo
     * @param listener Callback nhận kết quả, phải là một NativeLoadCallback
     * @param isHighFloor When false, the load fails at once with NOT_VALID_ADS_TO_SHOW
     * @param reloadBackup Forwarded to the retry listener
     */
    fun launchInlineLoad(
        screen: String,
        itemAds: IKSdkProdWidgetDetailDto,
        listener: AdEventListener2,
        isHighFloor: Boolean,
        reloadBackup: Boolean
    ) {
        LogDispatcher.log(TAG) { "showAdNormal" }

        // Precondition: listener must be a NativeLoadCallback. Otherwise this cast throws
        // ClassCastException on the calling thread, before anything is launched.
        val callback = listener as NativeLoadCallback
        // With its own SupervisorJob as parent, this coroutine is not a child of scope's job.
        // Cancelling that job does not stop it.
        scope.launch(SupervisorJob() + Dispatchers.Default) {
            showBackupCoroutine(itemAds, isHighFloor, callback, screen, reloadBackup)
        }
    }

    /**
     * Checks the flag and starts loading with a retry listener.
     */
    private suspend fun showBackupCoroutine(
        itemAds: IKSdkProdWidgetDetailDto,
        isHighFloor: Boolean,
        listener: NativeLoadCallback,
        screenId: String,
        reloadBackup: Boolean,
    ) {
        if (!isHighFloor) {
            listener.onAdShowFail(
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
                "", "unknown"
            )
            return
        }

        LogDispatcher.log(TAG) { "showAdNormal_ loadAndShow" }

        // Add retry listener for main ad loading
        val retryCount = Ref.IntRef().apply { element = 1 }
        val retryListener =
            RetryWidgetListenerL(listener, screenId, reloadBackup, retryCount, itemAds)

        loadInlineAds(
            screenId,
            retryListener,
            itemAds,
            IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
        )
    }

    /**
     * Waits up to four times for the banner collapse config and keeps only the "inline" adapters.
     */
    override suspend fun prepareAdaptersAsync(): IKSdkBaseDto? {
        var waitingData = 0
        var bannerCollapseCustom: IKSdkBannerCollapseCustomDto? = null
        // Polls at most four times, waiting 500 ms after each miss, including the last one. The
        // worst case is about 2000 ms before giving up.
        while (bannerCollapseCustom == null && waitingData < 4) {
            bannerCollapseCustom = AdDataRepository.getBannerCollapseCustom()
            if (bannerCollapseCustom == null) {
                delay(500)
            }
            waitingData++
        }
        // When no custom config arrived, returns whatever bannerCollapseConfig already holds,
        // which may be null.
        val custom = bannerCollapseCustom ?: return bannerCollapseConfig
        // Keeps only adapters tagged "inline". If the filtering throws, the copy keeps every
        // adapter, unfiltered.
        runCatching {
            bannerCollapseConfig = custom.copy()
            bannerCollapseConfig?.adapters = custom.adapters?.filter {
                it.customTag == "inline"
            }.orEmpty().toCollection(ArrayList())
        }.onFailure {
            bannerCollapseConfig = custom.copy()
        }

        return bannerCollapseConfig
    }


    /**
     * Tải các quảng cáo inline
     *
     * Phương thức này thực hiện việc kiểm tra trạng thái premium,
     * kích hoạt các callback tương ứng, và sau đó bắt đầu tải quảng cáo
     * dựa trên điều kiện và danh sách adapter được cung cấp.
     *
     * @param screenId ID của màn hình cần hiển thị quảng cáo
     * @param retryWidgetListenerL Callback xử lý tải quảng cáo có hỗ trợ retry
     * @param itemAds Chi tiết dữ liệu widget quảng cáo
     * @param notValidAdsToShowError Lỗi được trả về nếu quảng cáo không hợp lệ để hiển thị
     */
    private suspend fun loadInlineAds(
        screenId: String,
        retryWidgetListenerL: RetryWidgetListenerL,
        itemAds: IKSdkProdWidgetDetailDto,
        notValidAdsToShowError: IKAdError
    ) {
        LogDispatcher.log(TAG) { "loadAndShowAd" }

        if (!PremiumChecker.canShowAds()) {
            // Premium or no-ads state fails at once and skips the backup path entirely.
            retryWidgetListenerL.onAdShowFail(notValidAdsToShowError, "", "unknown")
            LogDispatcher.log(TAG) { "loadAndShowAd_ onAdShowFail_ $notValidAdsToShowError" }
            return
        }

        // This overwrites the caller's itemAds.adSize before any loading starts.
        itemAds.adSize = IKAdSizeDto(adType = "normal_cl")
        val bcCustom = prepareAdaptersAsync()
        // No inline adapters means the backup path runs instead of the main load.
        if (bcCustom?.adapters.isNullOrEmpty()) {
            handleBackupFailure(screenId, itemAds, notValidAdsToShowError, retryWidgetListenerL)
            LogDispatcher.log(TAG) { "showAdsCollapse_ onAdShowFail_ ${IKSdkErrorCode.NO_AD_FROM_SERVER}" }
            return
        }

        // Only adapters with disableLoadAndShow set to true are dropped. A null value keeps the
        // adapter.
        val adapters = fetchAdapterList(screenId)
            ?.filterNot { it.disableLoadAndShow == true }
            .orEmpty()
        if (adapters.isEmpty()) {
            handleBackupFailure(screenId, itemAds, notValidAdsToShowError, retryWidgetListenerL)
            return
        }

        // FairBid and PlayGap must be initialized with their app key before their units are
        // loaded. Adapters with no appKey skip this step.
        adapters.forEach { adapter ->
            when (adapter.adNetwork) {
                AdNetwork.AD_FAIR_BID.value -> adapter.appKey?.let { FairBidInitializer.initialize(it) }
                AdNetwork.PLAYGAP.value -> adapter.appKey?.let { PlayGapInitializer.initialize(it) }
            }
        }

        val adUnitList = withContext(Dispatchers.Default) {
            prioritizeAdUnits(
                adapters,
                itemAds
            )
        }
        if (adUnitList.isEmpty()) {
            handleBackupFailure(screenId, itemAds, notValidAdsToShowError, retryWidgetListenerL)
            LogDispatcher.log(TAG) { "loadAndShowAd_ onAdShowFail_ ${IKSdkErrorCode.NO_SCREEN_ID_AD}" }
            return
        }
        var isAdLoaded = false
        // Units are tried one at a time, in priority order. Each call suspends until its result is
        // known, and the loop stops at the first unit that loads.
        for ((network, _, adUnit) in adUnitList) {
            if (loadAdUnitForNetwork(
                    screenId,
                    network,
                    adUnit,
                    ForwardingAdCallback(retryWidgetListenerL)
                )
            ) {
                isAdLoaded = true
                break
            }
        }

        if (!isAdLoaded) {
            handleBackupFailure(screenId, itemAds, notValidAdsToShowError, retryWidgetListenerL)
            LogDispatcher.log(TAG) { "showAdsCollapse_ onAdShowFail_ ${IKSdkErrorCode.NO_AD_FROM_SERVER}" }
        }
    }

    /**
     * Tải quảng cáo cho một đơn vị mạng cụ thể
     */
    private suspend fun loadAdUnitForNetwork(
        screenId: String,
        network: String,
        adUnit: IKAdUnitDto,
        listener: ForwardingAdCallback,
    ): Boolean {
        LogDispatcher.log(TAG) { "loadAndShowAdNetwork" }
        return when (network) {
            AdNetwork.AD_MOB.value -> {
                val configIk = adMobLazy.value
                loadAdUnitDeferred(configIk, screenId, "", adUnit, listener)
            }

            AdNetwork.AD_MANAGER.value -> {
                val config = adManagerLazy.value
                loadAdUnitDeferred(config, screenId, "", adUnit, listener)
            }

            AdNetwork.AD_MAX.value -> {
                // A disabled Max turns null == true into false, so the loop moves on to the next
                // unit.
                maxLazy.value?.let { adMax ->
                    loadAdUnitDeferred(adMax, screenId, "", adUnit, listener)
                } == true

            }

            AdNetwork.AD_FAIR_BID.value -> {
                fairBidLazy.value?.let { fbConfig ->
                    loadAdUnitDeferred(fbConfig, screenId, "", adUnit, listener)
                } == true
            }

            else -> {
                val error = IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD)
                listener.onAdShowFail(error, "", "unknown")
                LogDispatcher.log(TAG) { "loadAdForNetwork_ onAdShowFail_ ${IKSdkErrorCode.NO_DATA_TO_LOAD_AD}" }
                false
            }
        }
    }

    /**
     * Tải quảng cáo cho một cấu hình mạng và trả về kết quả bất đồng bộ
     */
    private suspend fun loadAdUnitDeferred(
        config: ScreenSizeProvider,
        screenId: String,
        tag: String,
        adUnit: IKAdUnitDto,
        listener: ForwardingAdCallback,
    ): Boolean {
        val result = CompletableDeferred<Boolean>()
        config.loadAdUnit(
            scope,
            screenId,
            tag,
            adUnit,
            DeferredAdListener(result, listener)
        )
        // This suspends until DeferredAdListener completes the result, with no timeout of its own.
        return result.await() as Boolean
    }

    /**
     * Falls back to the backup ad, or reports the error when backup is disabled.
     */
    fun handleBackupFailure(
        screenId: String,
        itemAds: IKSdkProdWidgetDetailDto,
        notValidAdsToShowError: IKAdError,
        retryWidgetListenerL: AdEventListener2?
    ) {
        LogDispatcher.log(TAG) { "loadAndShowBackupAd" }
        // Only an explicit false disables backup. A null enableBackup still runs the backup
        // loader.
        if (itemAds.enableBackup == false) {
            retryWidgetListenerL?.onAdShowFail(
                notValidAdsToShowError,
                "", "unknown"
            )
            LogDispatcher.log(TAG) { "loadAndShowBackupAd_ onAdShowFail_ disable backup" }
            return
        }
        // The backup runs in its own coroutine under a fresh SupervisorJob, so this method returns
        // before the backup finishes.
        scope.launch(SupervisorJob()) {
            val backupLoader = BackupInlineBannerLoader(
                retryWidgetListenerL,
                notValidAdsToShowError,
                screenId
            )
            backupLoader.run()
        }
    }

    // ── The names its decompiled steps give these members ───────────────────

    val instance: BannerCollapseInlineController get() = this

    fun loadAd(screen: String, itemAds: IKSdkProdWidgetDetailDto, listener: AdEventListener2, isHighFloor: Boolean, reloadBackup: Boolean) =
        launchInlineLoad(screen, itemAds, listener, isHighFloor, reloadBackup)

    /** Loads the format's ads again for [screen]; [listener] hears whether any came in. */
    fun preloadAd(screen: String, listener: AdLoadListener?) = loadAd(scope, listener)

    fun loadInlineAdsWithListener(screen: String, listener: AdLoadListener?) = preloadAd(screen, listener)

    /** Shows [provider]'s ready banner on [screenId]; [listener] may be missing. */
    fun loadInlineAdsWithListener(provider: ScreenSizeProvider, screenId: String, listener: AdEventListener2?) {
        provider.showAd(scope, screenId, InlineBannerCollapseListener(listener))
    }

    fun loadAdWithJob(provider: ScreenSizeProvider, screenId: String, listener: NativeLoadCallback, itemAds: IKSdkProdWidgetDetailDto, job: Job) =
        loadInlineAdsWithJob(provider, screenId, listener, itemAds, job)

    suspend fun collectAdPriorities(adSize: IKAdSizeDto?, isHighFloor: Boolean) = getAdPriorities(adSize, isHighFloor)

    suspend fun handleLoadResult(isHighFloor: Boolean, listener: NativeLoadCallback, screenId: String, reloadBackup: Boolean, itemAds: IKSdkProdWidgetDetailDto) =
        showBackupCoroutine(itemAds, isHighFloor, listener, screenId, reloadBackup)

    /** [adapters]' units by priority, for [itemAds]' size. */
    suspend fun prioritizeAdUnits(adapters: List<IKAdapterDto>, itemAds: IKSdkProdWidgetDetailDto) =
        AdUnitSortLambda(ArrayList(adapters), itemAds)()

    /** The format's backup network. */
    suspend fun loadAdapter(): IKAdapterDto? = AdDataRepository.getBackupAd()?.adConfigs?.get("banner")

    /** [adapter]'s best unit. */
    fun fetchAdUnit(adapter: IKAdapterDto?): IKAdUnitDto? = adapter?.adData?.maxByOrNull { it.adPriority ?: 0 }
}
