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
import com.dortalor.sdk.ik_sdk.callback.AdShowCallback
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

/**
 * Shared loader for rewarded interstitials. Only the AdMob and Ad Manager slots get adapters; the
 * other slots return null.
 */
object RewardedInterManager : AdLoader2() {
    override val adFormat = IKAdFormat.REWARD_INTER

    /**
     * Adapters are built on first use, not when the object is initialised.
     */
    private val adManagerAdapter by lazy { newAdManagerAdapter() }
    private val adMobAdapter by lazy { newAdMobAdapter() }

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
        // Any network other than AD_MOB or AD_MANAGER adds nothing.
        val loadedAds: List<IKSdkBaseLoadedAd> = when (adNetwork) {
            AdNetwork.AD_MOB -> adMobAdapter.getLoadedAds(false, count)
            AdNetwork.AD_MANAGER -> adManagerAdapter.getLoadedAds(false, count)
            else -> emptyList()
        }
        for (ad in loadedAds) {
            // Appends one entry per loaded ad. The caller's list is never cleared here.
            priorities.add(SDKAdPriorityDto(adNetwork.value, ad.adPriority, ad.showPriority))
        }
    }

    @JvmStatic
    fun logCall(action: String, message: () -> String) {
        // For example, logCall("showAds") { "home, onAdReady" } logs "showAds:home, onAdReady".
        SdkLog.log("IKRewardedInterstitialC") { "$action:${message()}" }
    }

    override suspend fun runWorkerSuspend() = AdConfigCache.loadAdapterConfig()

    // Polls the repository up to four times, 500 ms apart, and caches the first config found
    override suspend fun loadRewardInter(): IKSdkRewardInterDto? {
        repeat(4) {
            val dto = AdDataRepository.getRewardInter()
            if (dto != null) {
                configDto = dto
                return dto
            }
            delay(500L)
        }

        // After four misses, about 2 s of delays, this falls back to the last cached config, which
        // may be null.
        return configDto
    }

    fun loadRewarded(
        activity: Activity,
        screen: String,
        listener: RewardedCallback
    ) {
        logRun { "$screen, start run" }

        // Shared with the callback so that ad events can cancel whatever job is stored here.
        val jobRef = Ref.ObjectRef<Job?>()
        val listener2 = RewardedAdCallback2(listener, jobRef)

        val resultList = ArrayList<SDKAdPriorityDto>()

        scope.launch(SupervisorJob() + Dispatchers.Default) {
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

        }
    }

    /**
     * Same tag as logCall, but the message is logged without an action prefix.
     */
    @JvmStatic
    fun logRun(message: () -> String) {
        SdkLog.log("IKRewardedInterstitialC") { message() }
    }
}
