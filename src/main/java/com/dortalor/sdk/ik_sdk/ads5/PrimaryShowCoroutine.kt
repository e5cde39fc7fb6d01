/*
 * Picks one ad network from AdShowController's priority list for the collapse-banner native ad and
 * starts a load with the matching loader. It then waits on a one-second delay job before making a
 * second load call with a no-op listener. If the list is empty or the chosen network has no
 * loader, it hands over to handleLoadResult and returns without launching anything.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.NativeShowCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Chọn mạng quảng cáo có ưu tiên cao nhất cho collapse banner rồi tải, kèm một job chờ 1 giây;
 * không có mạng phù hợp thì chuyển sang [AdShowController.handleLoadResult].
 */
internal class PrimaryShowCoroutine(
    private val isRetry: Boolean,
    private val controller: NativeShowCallback,
    private val placementName: String,
    private val isBackupEnabled: Boolean,
    private val widgetDetail: IKSdkProdWidgetDetailDto,
) {
    suspend fun run(scope: CoroutineScope) {
        val priorities = AdShowController.collectAdPriorities(isRetry)
        // The highest showPriority wins and adPriority breaks ties. For example, from (2,1), (2,5)
        // and (1,9) it picks (2,5). On a full tie, the first entry is kept.
        val selected = priorities.maxWithOrNull(
            compareBy({ it.showPriority }, { it.adPriority })
        ) ?: run {
            AdShowController.handleLoadResult(isRetry, controller, placementName, isBackupEnabled, widgetDetail)
            return
        }
        val network = selected.adNetwork
        val loader = when (network) {
            AdNetwork.AD_MOB.value -> AdShowController.adMobLazy.value
            AdNetwork.AD_MANAGER.value -> AdShowController.adManagerLazy.value
            AdNetwork.AD_MAX.value -> AdShowController.maxLazy.value
            AdNetwork.AD_FAIR_BID.value -> AdShowController.fairBidLazy.value
            else -> null
        } ?: run {
            AdShowController.handleLoadResult(isRetry, controller, placementName, isBackupEnabled, widgetDetail)
            return
        }
        val delayJob = scope.launch { (primaryDelayCoroutine()) }
        AdShowController.loadNativeAdWithJob(loader, placementName, controller, widgetDetail, delayJob)
        // Suspends until the delay job completes, either after one second or when it is cancelled,
        // and only then makes the follow-up load.
        delayJob.join()
        AdShowController.loadNativeAdWithListener(placementName, NoOpAdLoadListener())
    }
}
