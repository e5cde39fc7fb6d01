/*
 * Coordinates rewarded interstitial ads through an AdLoader2 singleton that lazily builds a
 * RewardedInterstitialLoader and an AdManagerLoader and hands them out as its network adapters.
 * loadRewarded wraps the app's RewardedCallback in a RewardedAdCallback2 that shares a job
 * reference, then runs ShowAdLambda on the shared scope off the main thread. The showRewarded
 * overload taking an AdCallback2 runs RewardedShowTask on the main dispatcher instead.
 * collectAdPriorities and collectPriorities turn each ready ad into an SDKAdPriorityDto for
 * ranking, and loadRewardInter waits briefly for the config to appear in AdDataRepository.
 */
package com.dortalor.sdk.ik_sdk.reward

import android.app.Activity
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardInterDto
import com.dortalor.sdk.ik_sdk.ads4.AdManagerLoader
import com.dortalor.sdk.ik_sdk.ads9.RewardedInterstitialLoader
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask as AdShowCallback
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.tracking.RewardedCallback
import com.dortalor.sdk.ik_sdk.util.SdkLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.startup.FullScreenAdCheckLambda
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

object RewardedInterManager : AdLoader2() {
    override fun getAdFormat() = IKAdFormat.REWARD_INTER

    /**
     * Neither loader is built until a getter, a collector or a Lazy view below first touches it;
     * each is then kept for the manager's life.
     */
    private val adManagerAdapter by lazy { newAdManagerAdapter() }
    private val adMobAdapter by lazy { newAdMobAdapter() }

    /**
     * Only two adapters are wired; the other and additional slots report none.
     */
    override fun getOtherNetworkAdapter(): AdLoadManager? = null
    override fun getAdManagerAdapter(): AdLoadManager? = adManagerAdapter
    override fun getAdditionalNetworkAdapter(): AdLoadManager? = null
    override fun getAdMobAdapter(): AdLoadManager? = adMobAdapter

    fun newAdManagerAdapter() = RewardedInterstitialLoader()
    fun newAdMobAdapter() = AdManagerLoader()

    internal fun newRewardTracker() = RewardedInterEventTracker()

    @JvmStatic
    suspend fun collectAdPriorities(
        priorities: ArrayList<SDKAdPriorityDto>,
        adNetwork: AdNetwork,
        count: Int
    ) {
        val loadedAds: List<IKSdkBaseLoadedAd> = when (adNetwork) {
            AdNetwork.AD_MOB -> adMobAdapter.getLoadedAds(false, count)
            AdNetwork.AD_MANAGER -> adManagerAdapter.getLoadedAds(false, count)
            else -> emptyList()
        }
        // Each ready ad adds one entry with the network value and its ad and show priorities; for
        // any other network the list is left unchanged.
        for (ad in loadedAds) {
            priorities.add(SDKAdPriorityDto(adNetwork.value, ad.adPriority, ad.showPriority))
        }
    }

    @JvmStatic
    fun logCall(action: String, message: () -> String) {
        // Every line goes under one tag as action:message, for example "showAds:home, onAdReady".
        SdkLog.log("IKRewardedInterstitialC") { "$action:${message()}" }
    }

    override suspend fun runWorkerSuspend() = AdConfigCache.loadAdapterConfig()

    // Polls the repository up to four times, 500 ms apart, and caches the first config found
    override suspend fun loadRewardInter(): IKSdkRewardInterDto? {
        repeat(4) {
            val dto = AdDataRepository.getRewardInter()
            if (dto != null) {
                // Caching lets later calls fall back to this config when the repository returns
                // null.
                configDto = dto
                return dto
            }
            delay(500L)
        }

        // After four misses, about two seconds of waiting in all, the last cached config is
        // returned, which may be null.
        return configDto
    }

    fun loadRewarded(
        activity: Activity,
        screen: String,
        listener: RewardedCallback
    ) {
        logRun { "$screen, start run" }

        // The empty reference is shared with the callback so that any job stored in it can be
        // cancelled when the ad shows, closes or fails to show.
        val jobRef = Ref.ObjectRef<Job?>()
        val listener2 = RewardedAdCallback2(listener, jobRef)

        val resultList = ArrayList<SDKAdPriorityDto>()

        // The SupervisorJob becomes the launched coroutine's parent, so a failure here does not
        // cancel the scope's own job.
        scope.launch(SupervisorJob() + Dispatchers.Default) {
            ShowAdLambda(resultList, jobRef, listener, activity, screen, listener2)(this)
        }
    }

    fun showRewarded(
        activity: Activity?,
        screen: String,
        listener: AdCallback2?,
        showCallback: AdShowCallback?
    ) {
        logCall("showRewardedAd") { "screen=$screen start run" }

        scope.launch(SupervisorJob() + Dispatchers.Main) {
            // With no activity, the listener, if any, gets CONTEXT_NOT_VALID and nothing is shown.
            if (activity == null) listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            else RewardedShowTask(activity, listener, screen).run()
        }
    }

    // ── Members the rewarded interstitial's steps use ───────────────────────

    val instance: RewardedInterManager get() = this
    val cb get() = scope
    val dataRepo = lazy<AdDataRepository?> { AdDataRepository }

    // newAdManagerAdapter() is the AdMob rewarded interstitial, newAdMobAdapter() Ad Manager's.
    val adMobLazy: Lazy<RewardedInterstitialLoader> get() = lazyOf(adManagerAdapter)
    val adManagerLazy: Lazy<AdManagerLoader> get() = lazyOf(adMobAdapter)
    override fun getAdMobController(): AdLoadManager? = adManagerAdapter
    override fun getAdManagerController(): AdLoadManager? = adMobAdapter

    /** The rewarded interstitial is on screen (set when it shows, cleared when it closes). */
    fun setLoadingFlag(value: Boolean) = setLoading(value)

    /** Whether another full-screen ad is on screen. */
    suspend fun anyListenerLoading(): Boolean = isLoading || FullScreenAdCheckLambda(0).invoke()

    /** Adds [network]'s ready rewarded interstitials (loaded within [cacheHours]) to [priorities]. */
    suspend fun collectPriorities(priorities: ArrayList<SDKAdPriorityDto>, network: AdNetwork, cacheHours: Int) {
        // Finds the loader through getLoader by network value and returns without adding anything
        // when none matches.
        val loader = getLoader(network.value) ?: return
        for (ad in loader.getLoadedAds(false, cacheHours)) priorities.add(SDKAdPriorityDto(network.value, ad.adPriority, ad.showPriority))
    }

    /** Shows the best ready rewarded interstitial on [activity]; [listener] hears the show. */
    fun showRewarded(activity: Activity, screen: String, listener: RewardedCallback) = loadRewarded(activity, screen, listener)

    /** Loads the rewarded interstitials configured for [screen] (its label, else the "start" ones). */
    fun load(screen: String, listener: AdLoadListener?) = loadForLabel(screen, listener)

    @JvmStatic
    fun logRun(message: () -> String) {
        // Uses the same tag as logCall but adds no action prefix.
        SdkLog.log("IKRewardedInterstitialC") { message() }
    }
}
