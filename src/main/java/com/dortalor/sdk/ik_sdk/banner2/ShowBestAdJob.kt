/*
 * Chooses one ad network from BannerManager.fetchAdPriorities and shows a banner through it. If
 * the list is empty or the best entry's network is not one of the four mapped values, it hands off
 * to BannerManager.fallbackShow and stops. Otherwise it launches a child coroutine in the given
 * scope, passes that job to BannerManager.attachLoaded, waits for it with join, and only then
 * calls BannerManager.showAd.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.BannerAdListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowBestAdJob(
    private val forceReload: Boolean,
    private val controller: BannerAdListener,
    private val scriptName: String,
    private val isBanner: Boolean,
    private val prodDetail: IKSdkProdWidgetDetailDto
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Highest show priority wins, ties are broken by ad priority
        val best = BannerManager.fetchAdPriorities(forceReload)
            .maxWithOrNull(compareBy<SDKAdPriorityDto>({ it.showPriority }, { it.adPriority }))

        if (best == null) {
            BannerManager.fallbackShow(forceReload, controller, scriptName, isBanner, prodDetail)
            return
        }

        val network = when (best.adNetwork) {
            AdNetwork.AD_MANAGER.value -> BannerManager.adManager
            AdNetwork.AD_MOB.value -> BannerManager.admobSizer
            AdNetwork.AD_MAX.value -> BannerManager.max
            AdNetwork.AD_FAIR_BID.value -> BannerManager.fairBidLoader
            else -> null
        }

        if (network == null) {
            BannerManager.fallbackShow(forceReload, controller, scriptName, isBanner, prodDetail)
            return
        }

        val job = scope.launch { InterstitialAdCallback()(this) }
        BannerManager.attachLoaded(network, scriptName, controller, prodDetail, job)
        job.join()
        BannerManager.showAd(scriptName, EmptyAdLoadListener())
    }
}
