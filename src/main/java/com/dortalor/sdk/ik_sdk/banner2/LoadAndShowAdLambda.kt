/*
 * Picks the highest-ranked network from the priorities fetched for the widget's ad size and maps
 * it to that network's ScreenSizeProvider. It then hands the show to
 * RemoteConfigStore.showWithAdapter along with a running delay job. When no priority exists or the
 * network is not recognised, RemoteConfigStore.loadFallback runs instead. After the show call, the
 * coroutine waits for the delay job and only then calls notifyDone.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2 as AdCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LoadAndShowAdLambda(
    private val dto: IKSdkProdWidgetDetailDto,
    private val useCache: Boolean,
    private val adListener: AdCallback,
    private val screen: String,
    private val flag: Boolean,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val priorities = RemoteConfigStore.fetchPriorities(dto.adSize, useCache)
        // showPriority is compared first and adPriority only breaks ties, so a pair of (2,1) beats
        // (1,9). An empty list yields null.
        val top = priorities.maxWithOrNull(
            compareBy(SDKAdPriorityDto::showPriority, SDKAdPriorityDto::adPriority)
        )
        if (top == null) {
            RemoteConfigStore.loadFallback(useCache, adListener, screen, flag, dto)
            return
        }
        val adapter: ScreenSizeProvider? = when (top.adNetwork) {
            AdNetwork.AD_MOB.value     -> RemoteConfigStore.adMobSizer
            AdNetwork.AD_MANAGER.value -> RemoteConfigStore.adManagerSizer
            AdNetwork.AD_MAX.value     -> RemoteConfigStore.maxAdapter
            AdNetwork.AD_FAIR_BID.value -> RemoteConfigStore.fairBidLoader
            else -> null
        }
        if (adapter == null) {
            RemoteConfigStore.loadFallback(useCache, adListener, screen, flag, dto)
            return
        }
        val delayJob = scope.launch {
            DelayLambda(null).invoke(this)
        }
        RemoteConfigStore.showWithAdapter(adapter, screen, adListener, dto, delayJob)
        // Suspends until the delay coroutine completes, so notifyDone never runs before it.
        delayJob.join()
        RemoteConfigStore.notifyDone(screen, NoOpAdLoadListenerAlt())
    }
}
