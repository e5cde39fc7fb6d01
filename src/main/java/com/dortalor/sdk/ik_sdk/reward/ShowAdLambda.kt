/*
 * Picks one ad network to show a rewarded interstitial on a screen, then runs that network's show
 * flow. AD_MOB and AD_MANAGER priorities are first collected into priorityList, and one entry is
 * chosen from it. For either network, a job is launched and stored in jobRef. The call then waits
 * on showController.awaitShow, starts that network's show coroutine on the main dispatcher, and
 * joins the stored job. Any other network, null included, is reported to adsListener as
 * NO_AD_FROM_SERVER.
 */
package com.dortalor.sdk.ik_sdk.reward

import android.app.Activity
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda2
import com.dortalor.sdk.ik_sdk.tracking.RewardedCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ShowAdLambda(
    private val priorityList: ArrayList<SDKAdPriorityDto>,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val showController: RewardedCallback,
    private val activity: Activity,
    private val screen: String,
    private val adsListener: RewardedAdCallback2,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        RewardedInterManager.collectPriorities(priorityList, AdNetwork.AD_MOB, 8)
        RewardedInterManager.collectPriorities(priorityList, AdNetwork.AD_MANAGER, 8)
        // Keep the entries with the highest adPriority, then pick the highest showPriority among them
        val highestAdPriority = priorityList.maxByOrNull { it.adPriority }?.adPriority ?: 0
        val eligibleByAdPriority = priorityList.filter { it.adPriority >= highestAdPriority }
        // The filter always keeps the maximum itself, so it is empty only when priorityList is
        // empty, and then firstOrNull also gives null.
        val chosen = eligibleByAdPriority.maxByOrNull { it.showPriority } ?: priorityList.firstOrNull()
        val network = chosen?.adNetwork

        RewardedInterManager.logRun { formatShowNetworkLog(screen, network) }

        when (network) {
            AdNetwork.AD_MOB.value -> {
                // jobRef is a shared Ref.ObjectRef, so code holding the same ref sees the launched
                // job.
                jobRef.element = scope.launch { AdMobShowJobLambda()() }
                chosen?.showPriority
                // The show coroutine is not started until awaitShow returns.
                showController.awaitShow()
                val admobLoader = RewardedInterManager.adMobLazy.value
                val showCoroutine = com.dortalor.sdk.ik_sdk.ads9.RewardedInterstitialShowCoroutine(admobLoader, adsListener, screen, activity)
                // Passing SupervisorJob() replaces the scope's Job as parent, so cancelling scope
                // does not cancel the show, and a failure in the show does not cancel scope.
                scope.launch(SupervisorJob() + Dispatchers.Main) {
                    showCoroutine.run()
                }
                // jobRef.element is read again here, so whichever job it holds now is the one this
                // method waits for before returning.
                jobRef.element?.join()
            }
            AdNetwork.AD_MANAGER.value -> {
                jobRef.element = scope.launch { AdManagerShowJobLambda()() }
                chosen?.showPriority
                showController.awaitShow()
                val adManagerLoader = RewardedInterManager.adManagerLazy.value
                val showCoroutine = com.dortalor.sdk.ik_sdk.ads4.RewardedInterstitialShowCoroutine(adManagerLoader, adsListener, screen, activity)
                // Same detachment from scope as in the AD_MOB branch above.
                scope.launch(SupervisorJob() + Dispatchers.Main) {
                    showCoroutine()
                }
                jobRef.element?.join()
            }
            else -> {
                RewardedInterManager.logRun { formatNoNetworkLog(screen) }
                // No valid network available -> report show fail
                adsListener.reportShowFailed(
                    adUnit = "",
                    screenTag = screen,
                    networkName = "",
                    adError = IKAdError(
                        IKSdkErrorCode.NO_AD_FROM_SERVER
                    )
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun formatShowNetworkLog(screen: String, network: String?) =
            "$screen, process show adNetwork=$network"

        fun formatNoNetworkLog(screen: String) =
            "$screen, process show no adNetwork valid!"
    }

}
