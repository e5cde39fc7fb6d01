/*
 * Runs the rewarded format on top of AdLoader2. It builds one adapter per network on first use and
 * reads the rewarded config with a short timed wait. It then starts loads either at start-up or
 * for one screen, each in its own coroutine of the base scope. Shows go through RewardedAdShowJob
 * or LoadRewardBlock on the main dispatcher, and isShowing records whether an ad is on screen.
 */
package com.dortalor.sdk.ik_sdk.reward

import android.app.Activity
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBaseDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardDto
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider
import com.dortalor.sdk.ik_sdk.ads2.MaxRewardedAdapter
import com.dortalor.sdk.ik_sdk.ads3.FairBidAdapter
import com.dortalor.sdk.ik_sdk.ads3.FairBidInitializer
import com.dortalor.sdk.ik_sdk.ads4.AdManagerLoader4
import com.dortalor.sdk.ik_sdk.ads9.RewardedAdNetwork
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import com.dortalor.sdk.ik_sdk.tracking.AdFormatTracker
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.tracking.RewardedCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The rewarded ads' controller: its network adapters (AdMob, Ad Manager, MAX, FairBid), the
 * rewarded configuration, the loads by screen, and the show of the best ready rewarded ad with the
 * reward, its callbacks and the optional loading dialog.
 */
object RewardAdLoader : AdLoader2() {
    /**
     * Tag for every message the log helpers below write.
     */
    private const val TAG = "IKRewardAd"

    /**
     * Given another JVM name so this getter does not clash with the static getInstance below; both
     * return the object itself.
     */
    @get:JvmName("instanceRef")
    val instance: RewardAdLoader get() = this
    @JvmStatic fun getInstance(): RewardAdLoader = this

    // ── Network adapters ─────────────────────────────────────────────────────

    val adMobLoader = lazy { createAdMobLoader() }
    /**
     * Each adapter is created when value is first read, and every later read reuses it.
     */
    val adManagerLoader = lazy { createAdManagerLoader() }
    /**
     * MAX and FairBid hold null when their provider is disabled at first read, and because lazy
     * caches that result, the null stays even if the provider is enabled later.
     */
    val maxLoader = lazy { createMaxLoader() }
    internal val fairBidLoader = lazy { createFairBidLoader() }

    @JvmStatic fun createAdMobLoader() = RewardedAdNetwork()
    @JvmStatic fun createAdManagerLoader() = AdManagerLoader4()
    @JvmStatic fun createMaxLoader() = if (AdConfigProvider.isEnabled()) MaxRewardedAdapter() else null
    @JvmStatic internal fun createFairBidLoader() = if (FairBidInitializer.isEnabled()) FairBidAdapter() else null

    override fun getAdFormat(): IKAdFormat = IKAdFormat.REWARD
    override fun getAdMobController(): AdLoadManager = adMobLoader.value
    override fun getAdManagerController(): AdLoadManager = adManagerLoader.value
    override fun getAdMaxController(): AdLoadManager? = maxLoader.value
    override fun getFairBidController(): AdLoadManager? = fairBidLoader.value

    /** The rewarded events the tracking hears (rewarded, clicked, impression). */
    val adEventListener: AdFormatTracker = object : AdFormatTracker("reward") {}

    // ── Configuration ────────────────────────────────────────────────────────

    val repositoryFlow = MutableStateFlow<AdDataRepository?>(AdDataRepository)
    /**
     * Last config read, returned as the fallback once ensureInitialized stops waiting; null until
     * a read succeeds.
     */
    var rewardDto: IKSdkRewardDto? = null

    /** Reads the rewarded configuration, waiting up to 2 s for the remote config to arrive. */
    suspend fun ensureInitialized(): IKSdkRewardDto? {
        // Four reads with 500 ms after each miss, about 2 s in all: config arriving on the third
        // read returns after roughly 1 s, and config that never arrives yields the cached
        // rewardDto, possibly null or older.
        repeat(4) {
            AdDataRepository.getReward()?.let {
                rewardDto = it
                return it
            }
            delay(500L)
        }
        return rewardDto
    }

    /**
     * The base's retry just re-reads the config through the same timed wait.
     */
    override suspend fun loadAdWithRetry(): IKSdkBaseDto? = ensureInitialized()

    // ── Logs ─────────────────────────────────────────────────────────────────

    @JvmStatic fun logRewardAction(tag: String, message: () -> String) = LogDispatcher.logDebug(TAG) { "$tag: ${message()}" }
    @JvmStatic fun logAction(message: () -> String) = LogDispatcher.logDebug(TAG, message)
    @JvmStatic fun logAction(tag: String, message: Any?) = LogDispatcher.logDebug(TAG) { "$tag: $message" }

    // ── State ────────────────────────────────────────────────────────────────

    /** Whether a rewarded ad is on screen. */
    @get:JvmName("showingFlag")
    @set:JvmName("setShowingFlag")
    @Volatile
    var isShowing = false

    /**
     * The property's getter is renamed showingFlag so that it and this accessor do not clash on
     * the JVM.
     */
    fun isShowing(): Boolean = isShowing

    // ── Load ─────────────────────────────────────────────────────────────────

    /** Preloads the configured rewarded ads (at start). */
    fun preloadLoaders() {
        // The fresh SupervisorJob becomes this coroutine's parent, so its failure does not cancel
        // the scope's other coroutines.
        scope.launch(SupervisorJob()) {
            val dto = ensureInitialized() ?: return@launch
            // A null enablePreload counts as allowed, so only an explicit false excludes an
            // enabled adapter; missing config or adapters ends the preload quietly.
            val adapters = dto.adapters?.filter { it.enable && it.enablePreload != false } ?: return@launch
            // Networks without a loader, such as a disabled MAX, are skipped; no listener is
            // passed for preloads.
            for (adapter in adapters) getLoader(adapter.adNetwork)?.load(this, adapter, null)
        }
    }

    /** Loads the rewarded ads configured for [screen] (its label, else the "start" ones). */
    fun load(screen: String, listener: AdLoadListener?) {
        scope.launch(SupervisorJob()) {
            // Premium users get USER_PREMIUM before the config is read.
            if (!PremiumChecker.canShowAds()) {
                listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
                return@launch
            }
            val adapters = ensureInitialized()?.adapters?.filter { it.enable }.orEmpty()
            // Adapters labelled with the screen win, and the unlabelled or "start" ones apply only
            // when none match. Example: with labels home, start and null, screen home loads just
            // home, while screen settings loads start and the unlabelled one.
            val chosen = adapters.filter { it.label == screen }.ifEmpty { adapters.filter { it.label == null || it.label == "start" } }
            // Also reached when no config arrived, since orEmpty turns the null list into an empty
            // one.
            if (chosen.isEmpty()) {
                listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
                return@launch
            }
            loadAdapters(chosen, listener)
        }
    }

    /** Adds [network]'s ready rewarded ads (loaded within [cacheHours]) to [priorities]. */
    @JvmStatic
    suspend fun collectAdPriorities(priorities: ArrayList<SDKAdPriorityDto>, network: AdNetwork, cacheHours: Int) {
        val loader = getLoader(network.value) ?: return
        // Appends one entry per ready ad with the network value and that ad's load and show
        // priorities; existing entries are kept.
        for (ad in loader.getLoadedAds(false, cacheHours)) {
            priorities.add(SDKAdPriorityDto(network.value, ad.adPriority, ad.showPriority))
        }
    }

    /** Whether any network has a rewarded ad ready. */
    suspend fun isAnyLoaded(forceCheck: Boolean): Boolean = isAvailable(8)

    // ── Show ─────────────────────────────────────────────────────────────────

    /**
     * Shows [screen]'s rewarded ad: the screen's checks, then the best ready ad; the app's
     * [listener] hears it shown, rewarded, closed or failed; with a [loadingTask] the app's loading
     * dialog shows while the ad opens.
     */
    fun showRewardedAd(activity: Activity?, screen: String, listener: AdCallback2?, loadingTask: LoadingDialogTask?) {
        // A null activity fails at once on the caller's thread, before any coroutine starts.
        if (activity == null) {
            listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            return
        }
        scope.launch(SupervisorJob() + Dispatchers.Main) {
            RewardedAdShowJob(activity, listener, screen, loadingTask).run()
        }
    }

    /** Shows the best ready rewarded ad on [activity]; [callback] hears the show. */
    fun loadRewardAd(activity: Activity, screen: String, callback: RewardedCallback) {
        scope.launch(SupervisorJob() + Dispatchers.Main) {
            // One holder is shared by the block and its listener, so a job stored through either
            // is seen by both.
            val jobRef = Ref.ObjectRef<Job?>()
            // Starts the block with a fresh empty list and this coroutine as its scope.
            LoadRewardBlock(ArrayList(), jobRef, callback, activity, screen, RewardAdListener(callback, jobRef)).run(this)
        }
    }
}
