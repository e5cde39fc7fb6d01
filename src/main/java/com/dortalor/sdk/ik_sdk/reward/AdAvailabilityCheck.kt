/*
 * Keeps one lazily created loader per rewarded ad network and exposes them to the AdLoader2 base
 * class through the overridden getters. The Max and FairBid loaders may be null when their SDKs
 * are disabled. loadRewardedAd gathers the already-loaded ads from each network on a background
 * coroutine and tells the callback if any were found. showRewardedAd hands the request to the base
 * showAd on the main dispatcher. awaitRewardDto stores the reward config in the shared adDto
 * field.
 */
package com.dortalor.sdk.ik_sdk.reward

import android.app.Activity
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardDto
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider
import com.dortalor.sdk.ik_sdk.ads2.MaxRewardedAdapter
import com.dortalor.sdk.ik_sdk.ads3.FairBidAdapter
import com.dortalor.sdk.ik_sdk.ads3.FairBidInitializer
import com.dortalor.sdk.ik_sdk.ads4.AdManagerLoader4
import com.dortalor.sdk.ik_sdk.ads9.RewardedAdNetwork
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.RewardedCallback
import callback.AdCallback
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Rewarded ad controller: loads the rewarded ad networks and checks whether one of them has an ad ready.
 */
internal object AdAvailabilityCheck : AdLoader2() {

    /**
     * Each loader is built on first access to value, so networks that are never queried are never
     * constructed.
     */
    private val adMobLoader = lazy { RewardedAdNetwork() }
    /**
     * Kotlin lazy also caches a null result, so the enabled check runs once and a disabled Max
     * stays null for the object's lifetime.
     */
    private val maxLoader = lazy { createMaxLoader() }
    private val adManagerLoader = lazy { AdManagerLoader4() }
    private val fairBidLoader = lazy { createFairBidLoader() }
    private val rewardFormat: IKAdFormat = IKAdFormat.REWARD

    // Max is only used when its SDK is enabled
    private fun createMaxLoader(): MaxRewardedAdapter? {
        return if (AdConfigProvider.isEnabled()) MaxRewardedAdapter() else null
    }

    // FairBid is only used when its SDK is enabled
    private fun createFairBidLoader(): FairBidAdapter? {
        return if (FairBidInitializer.isEnabled()) FairBidAdapter() else null
    }

    private fun logAction(lazyMessage: () -> Any?) {
        LogDispatcher.logSdk("IKRewardC") { lazyMessage().toString() }
    }

    private fun logRewardAction(action: String, lazyMessage: () -> Any?) {
        LogDispatcher.logSdk("IKRewardC") { "$action:${lazyMessage()}" }
    }

    // Adds the priorities of the ads already loaded by the given network
    private suspend fun collectAdPriorities(
        result: ArrayList<SDKAdPriorityDto>,
        network: AdNetwork,
        loadCountId: Int
    ) {
        // A null Max or FairBid loader, or any other network value, contributes an empty list, so
        // those networks add no entries.
        val loadedAds = when (network) {
            AdNetwork.AD_MOB -> adMobLoader.value.getLoadedAds(false, loadCountId)
            AdNetwork.AD_MANAGER -> adManagerLoader.value.getLoadedAds(false, loadCountId)
            AdNetwork.AD_MAX -> maxLoader.value?.let { loader -> loader.getLoadedAds(false, loadCountId) } ?: emptyList()
            AdNetwork.AD_FAIR_BID -> fairBidLoader.value?.let { loader -> loader.getLoadedAds(false, loadCountId) } ?: emptyList()
            else -> emptyList()
        }
        // Entries are appended in the order of the loader's list and tagged with network.value, so
        // the caller's order of networks decides the order of result.
        loadedAds.forEach { ad ->
            result.add(SDKAdPriorityDto(network.value, ad.adPriority, ad.showPriority))
        }
    }

    fun createAdCallback(): RewardAdCallback = RewardAdCallback()

    override fun getAdFormat(): IKAdFormat = rewardFormat

    override fun getAdMobLoader(): AdLoadManager = adMobLoader.value

    override fun getAdManagerLoader(): AdLoadManager = adManagerLoader.value

    override fun getFairBidLoader(): AdLoadManager? = fairBidLoader.value

    override fun getMaxLoader(): AdLoadManager? = maxLoader.value

    // Polls the repository up to 4 times, 500 ms apart, for the reward config
    override suspend fun awaitRewardDto(): IKSdkRewardDto? {
        // Each failed attempt waits 500 ms, including the last, so a missing config costs about 4
        // × 500 = 2000 ms before falling back.
        repeat(4) {
            val dto = AdDataRepository.getReward()
            if (dto != null) {
                // The fetched config is cached in adDto, so later calls that time out can still
                // return it.
                adDto = dto
                return dto
            }
            delay(500L)
        }
        // Returns whatever adDto held before, which may be null if no config was ever fetched.
        return adDto
    }

    suspend fun preloadLoaders() {
        // Only AdMob, Ad Manager and an enabled Max are preloaded here, in that order.
        adMobLoader.value.loadAd()
        adManagerLoader.value.loadAd()
        maxLoader.value?.loadAd()
    }

    suspend fun isAnyLoaded(checkIfLoadedAd: Boolean): Boolean {
        // Checks run in a fixed order and stop at the first network that reports an ad, and null
        // loaders count as not available.
        if (adMobLoader.value.isAvailable(false, 8)) return true
        if (adManagerLoader.value.isAvailable(false, 8)) return true
        if (maxLoader.value?.isAvailable(false, 8) == true) return true
        if (fairBidLoader.value?.isAvailable(false, 8) == true) return true
        return false
    }

    override suspend fun fetchAdapterDto(): IKAdapterDto {
        // Reading the cached adapter config is moved onto the Default dispatcher.
        return withContext(Dispatchers.Default) { AdConfigCache.getInterstitialReward() }
    }

    fun loadRewardedAd(activity: Activity?, screen: String?, callback: RewardedCallback?) {
        logAction { "screen=$screen start run" }
        var loadedAd: SDKAdPriorityDto? = null
        // The lambda reads loadedAd when it runs, so it sees the value set inside the coroutine,
        // not the initial null.
        val notifyLoaded: () -> Unit = {
            if (loadedAd != null) callback?.onAdLoaded()
        }
        val priorities = ArrayList<SDKAdPriorityDto>()
        scope.launch(SupervisorJob() + Dispatchers.Default) {
            // Networks are visited in the enum's declaration order, so if the first network has no
            // loaded ads and the second has two, loadedAd becomes the second network's first ad.
            AdNetwork.values().forEach { network -> collectAdPriorities(priorities, network, 0) }
            loadedAd = priorities.firstOrNull()
            // The callback fires only when some ad was found, and it runs on the Default
            // dispatcher. An empty list produces no callback at all.
            notifyLoaded()
        }
    }

    fun showRewardedAd(
        activity: Activity?,
        screen: String,
        showCallback: AdCallback2?,
        rewardCallback: AdCallback?
    ) {
        logRewardAction("showRewardedAd") { "$screen, start run" }
        // Showing runs on the main dispatcher under its own SupervisorJob, so a failure there does
        // not cancel other jobs in scope.
        scope.launch(SupervisorJob() + Dispatchers.Main) {
            showAd(activity, screen, showCallback, rewardCallback)
        }
    }
}
