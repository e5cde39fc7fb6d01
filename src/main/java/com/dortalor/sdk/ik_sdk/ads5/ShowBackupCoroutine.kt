/*
 * Mirrors the primary collapse flow for the inline banner through BannerCollapseInlineController.
 * Priorities are collected for the widget's ad size and the backup flag, and the best network is
 * mapped to a lazily created loader. A load then starts together with a one-second delay job, and
 * once that job ends inline ads are loaded again with a no-op listener. An empty list or an
 * unknown network ends in handleLoadResult instead.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.NativeLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Chọn mạng quảng cáo có ưu tiên cao nhất cho inline banner rồi tải, kèm một job chờ 1 giây;
 * không có mạng phù hợp thì chuyển sang [BannerCollapseInlineController.handleLoadResult].
 */
internal class ShowBackupCoroutine(
    private val widgetDetail: IKSdkProdWidgetDetailDto,
    private val isBackupEnabled: Boolean,
    private val controller: NativeLoadCallback,
    private val placementName: String,
    private val isRetry: Boolean,
) {
    suspend fun run(scope: CoroutineScope) {
        val priorities = BannerCollapseInlineController.collectAdPriorities(widgetDetail.adSize, isBackupEnabled)
        val selected = priorities.maxWithOrNull(
            compareBy({ it.showPriority }, { it.adPriority })
        ) ?: run {
            BannerCollapseInlineController.handleLoadResult(isBackupEnabled, controller, placementName, isRetry, widgetDetail)
            return
        }
        val network = selected.adNetwork
        // Only the four listed network values map to a loader. Any other value yields null and
        // takes the fallback below.
        val loader = when (network) {
            AdNetwork.AD_MOB.value -> BannerCollapseInlineController.adMobLazy.value
            AdNetwork.AD_MANAGER.value -> BannerCollapseInlineController.adManagerLazy.value
            AdNetwork.AD_MAX.value -> BannerCollapseInlineController.maxLazy.value
            AdNetwork.AD_FAIR_BID.value -> BannerCollapseInlineController.fairBidLazy.value
            else -> null
        } ?: run {
            BannerCollapseInlineController.handleLoadResult(isBackupEnabled, controller, placementName, isRetry, widgetDetail)
            return
        }
        val delayJob = scope.launch { backupDelayCoroutine() }
        BannerCollapseInlineController.loadAdWithJob(loader, placementName, controller, widgetDetail, delayJob)
        // join returns on either the delay finishing or its cancellation, so the follow-up load
        // never starts before that.
        delayJob.join()
        BannerCollapseInlineController.loadInlineAdsWithListener(placementName, EmptyAdLoadListener2())
    }
}
