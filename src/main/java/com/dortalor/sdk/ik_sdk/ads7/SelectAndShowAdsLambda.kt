/*
 * Starts app-open loads on four networks, picks one entry from the list and shows its ad. Entries
 * with the highest adPriority are kept, and the one with the highest showPriority among them is
 * chosen. Each show runs on the main thread, and a one-second job keeps invoke suspended.
 */
package com.dortalor.sdk.ik_sdk.ads7

import android.app.Activity
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SelectAndShowAdsLambda(
    private val adNetworks: ArrayList<SDKAdPriorityDto>,
    private val launchedJob: Ref.ObjectRef<Job?>,
    private val shower: AdListenerDelegate,
    private val activity: Activity,
    private val screenName: String,
    private val callback: AdShowCallback
) {
    companion object {
        /** The "process show" log line of [invoke]. */
        @JvmStatic
        fun describeProcessNetwork(screenName: String, network: String?) = "$screenName, process show adNetwork=$network"
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        AppOpenAdManager.loadAds(adNetworks, AdNetwork.AD_MOB, 4)
        AppOpenAdManager.loadAds(adNetworks, AdNetwork.AD_MANAGER, 4)
        AppOpenAdManager.loadAds(adNetworks, AdNetwork.AD_MAX, 4)
        AppOpenAdManager.loadAds(adNetworks, AdNetwork.AD_IK, 4)

        // Chọn network có adPriority cao nhất
        val maxPriority = adNetworks.maxByOrNull { it.adPriority }?.adPriority ?: 0
        // Because maxPriority is the list maximum, this keeps only the tied top entries. For
        // example, adPriority 2,5,5 with showPriority 1,3,7 gives two entries, and the one with
        // showPriority 7 is picked. An empty list gives a null dtoShow.
        val filtered = adNetworks.filter { it.adPriority >= maxPriority }

        // Trong tập cùng adPriority, chọn network có showPriority cao nhất
        val dtoShow = filtered.maxByOrNull { it.showPriority } ?: adNetworks.firstOrNull()

        val adTypeNetworkDefault = dtoShow?.adNetwork

        // This job is stored in the shared Ref and joined at the end, so invoke returns no sooner
        // than about one second after this point.
        launchedJob.element = scope.launch {
            delay(1000L)
        }

        // Log about the function to show high network if existed
        AppOpenAdManager.logShowAds("showAds") { "$screenName, process show adNetwork=$adTypeNetworkDefault" }

        // Walk through to show AD
        when (adTypeNetworkDefault) {
            AdNetwork.AD_MOB.value -> {
                shower.awaitLoad(dtoShow!!.showPriority)
                val loader = AppOpenAdManager.adMobLoader.value
                // The fresh SupervisorJob detaches the show from scope's Job, so cancelling scope
                // does not stop it and the final join does not wait for it.
                scope.launch(SupervisorJob() + Dispatchers.Main) {
                    loader.showAd(callback, screenName, activity)
                }
            }
            AdNetwork.AD_MANAGER.value -> {
                shower.awaitLoad(dtoShow!!.showPriority)
                val loader = AppOpenAdManager.adManagerLoader.value
                scope.launch(SupervisorJob() + Dispatchers.Main) {
                    loader.showAd(callback, screenName, activity)
                }
            }
            AdNetwork.AD_MAX.value -> {
                shower.awaitLoad(0)
                val loader = AppOpenAdManager.adLoadAdapter.value
                // A null adapter means nothing is shown and the callback gets no failure.
                loader?.let { maxLoader ->
                    scope.launch(SupervisorJob() + Dispatchers.Main) {
                        maxLoader.showAd(callback, screenName)
                    }
                }
            }
            else -> {
                // This branch runs for a null dtoShow or any other network value, including AD_IK,
                // which is loaded but not shown.
                val failError = IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER)
                callback.reportShowFailed("", screenName, "", failError)
                AppOpenAdManager.logShowAds("showAds") { "$screenName, process show no adNetwork valid!" }
            }
        }

        launchedJob.element?.join()
    }
}
