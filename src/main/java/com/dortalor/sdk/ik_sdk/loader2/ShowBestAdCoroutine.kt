/*
 * Picks the highest-ranked entry from AdServiceLocator.getPriorities(true) and starts loading it
 * through that network's full-screen controller, then suspends until a timeout job ends. With no
 * entries it defers to showWithFallback. With an unsupported network it reports
 * NOT_VALID_ADS_TO_SHOW to the callback.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.sdk.ik_sdk.banner.AdListener2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ShowBestAdCoroutine(
    private val callback: AdListener2,
    private val adId: String,
    private val widgetDetail: IKSdkProdWidgetDetailDto?,
) {
    suspend fun execute(scope: CoroutineScope) {
        val priorities = AdServiceLocator.getPriorities(true)
        // showPriority decides first and adPriority only breaks ties. For example, (2,1) beats
        // (1,9), and (2,5) beats (2,1).
        val best = priorities.maxWithOrNull(
            compareBy({ it.showPriority }, { it.adPriority })
        )
        if (best == null) {
            AdServiceLocator.showWithFallback(true, callback, adId, true, widgetDetail)
            return
        }
        val controller: NativeFullAdBase? = when (best.adNetwork) {
            AdNetwork.AD_MOB.value -> AdServiceLocator.adMobController.value
            AdNetwork.AD_MANAGER.value -> AdServiceLocator.adManagerController.value
            AdNetwork.AD_MAX.value -> AdServiceLocator.adMaxController.value
            else -> null
        }
        if (controller != null) {
            // Waits until the show listener cancels it or the time runs out
            val job = scope.launch {
                delay(AdConfig.REQ_AD_TIMEOUT)
            }
            // The job is launched first so it can be handed to launchLoad. join() then suspends
            // execute() until the job is cancelled or AdConfig.REQ_AD_TIMEOUT elapses.
            AdServiceLocator.launchLoad(controller, adId, callback, widgetDetail, job)
            job.join()
        } else {
            callback.onAdLoadFail(
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
                "",
                "unknown"
            )
        }
    }
}
