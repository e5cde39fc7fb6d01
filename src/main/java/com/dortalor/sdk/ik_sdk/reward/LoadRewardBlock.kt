/*
 * Picks one ad network for a screen's rewarded show from a priority list and drives that network's
 * show sequence. run() first lets RewardAdLoader add each network's entries to adPriorities. It
 * then picks the entries with the highest load priority and breaks ties by show priority. For the
 * chosen network it starts a waiting coroutine stored in jobRef, so whoever holds the same Ref can
 * reach it. It then suspends on sdkLoader.awaitShow(), launches that network's show coroutine on
 * Main and finally joins the waiting job. When no known network is chosen, adsListener receives
 * NO_AD_FROM_SERVER.
 */
package com.dortalor.sdk.ik_sdk.reward

import android.app.Activity
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.sdk.ik_sdk.ads2.ShowRewardedLambda
import com.dortalor.sdk.ik_sdk.ads3.LoadRewardedAdsCoroutine
import com.dortalor.sdk.ik_sdk.ads4.ShowRewardedAdLambda
import com.dortalor.sdk.ik_sdk.ads9.RewardedAdShowCoroutine
import com.dortalor.sdk.ik_sdk.tracking.RewardedCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LoadRewardBlock(
    private val adPriorities: ArrayList<SDKAdPriorityDto>,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val sdkLoader: RewardedCallback,
    private val activity: Activity,
    private val screen: String,
    private val adsListener: ShowResultCallback,
) {
    companion object {
        @JvmStatic
        fun buildProcessShowLogMessage(screen: String, adNetwork: String?): String {
            return "$screen, process show adNetwork=$adNetwork"
        }

        @JvmStatic
        fun buildNoAdNetworkMessage(screen: String): String {
            return "$screen, process show no adNetwork valid!"
        }
    }

    suspend fun run(scope: CoroutineScope) {
        // Appends entries for all four networks to the same list before selection; the resulting
        // order also decides the firstOrNull fallback.
        RewardAdLoader.collectAdPriorities(adPriorities, AdNetwork.AD_MOB, 8)
        RewardAdLoader.collectAdPriorities(adPriorities, AdNetwork.AD_MANAGER, 8)
        RewardAdLoader.collectAdPriorities(adPriorities, AdNetwork.AD_MAX, 8)
        RewardAdLoader.collectAdPriorities(adPriorities, AdNetwork.AD_FAIR_BID, 8)

        val highestLoadPriority = adPriorities.maxByOrNull { it.adPriority }

        // Keeps every entry tied at the top load priority. Example: A(load 3, show 1), B(3, 5),
        // C(2, 9) keeps A and B, and the next step picks B even though C has the highest show
        // priority. On an empty list both lookups give null and run falls through to the failure
        // report.
        val highestLoadAvailable =
            adPriorities.filter { it.adPriority >= (highestLoadPriority?.adPriority ?: 0) }

        var highestShow = highestLoadAvailable.maxByOrNull { it.showPriority }

        if (highestShow == null) {
            highestShow = adPriorities.firstOrNull()
        }

        val adNetwork = highestShow?.adNetwork

        RewardAdLoader.logAction { buildProcessShowLogMessage(screen, adNetwork) }

        if (adNetwork == AdNetwork.AD_MOB.value) {
            // Stored in jobRef before the await, so the job is reachable through the shared Ref
            // during the wait.
            jobRef.element = scope.launch(block = DelayOneSecondAlt())
            val adSelectOrder = highestShow?.showPriority

            sdkLoader.awaitShow()

            // The new SupervisorJob in the context replaces scope's job as parent. Because of
            // this, the show coroutine is not cancelled along with scope, and its failure does not
            // cancel scope.
            scope.launch(
                SupervisorJob() + Dispatchers.Main,
                block = RewardedAdShowCoroutine(
                    RewardAdLoader.adMobLoader.value,
                    adsListener,
                    screen,
                    activity,
                )
            )

            // run returns only after the waiting job ends, not after the show launched above.
            jobRef.element?.join()
            return
        }

        if (adNetwork == AdNetwork.AD_MANAGER.value) {
            jobRef.element = scope.launch(block = WaitBeforeShowLambda())
            val adSelectOrder = highestShow?.showPriority

            sdkLoader.awaitShow()

            val loader4 = RewardAdLoader.adManagerLoader.value
            scope.launch(
                SupervisorJob() + Dispatchers.Main,
                block = ShowRewardedAdLambda(
                    loader4,
                    adsListener,
                    screen,
                    activity,
                )
            )

            jobRef.element?.join()
            return
        }

        if (adNetwork == AdNetwork.AD_MAX.value) {
            jobRef.element = scope.launch(block = WaitBeforeLoadLambda())

            sdkLoader.awaitShow()

            val loader6 = RewardAdLoader.maxLoader.value
            // A null MAX loader launches nothing, and adsListener gets no callback from this
            // branch.
            loader6?.let { loader ->
                scope.launch(
                    SupervisorJob() + Dispatchers.Main,
                    block = ShowRewardedLambda(
                        loader,
                        adsListener,
                        screen,
                        activity,
                    )
                )
            }

            jobRef.element?.join()
            return
        }

        if (adNetwork == AdNetwork.AD_FAIR_BID.value) {
            jobRef.element = scope.launch(block = WaitBeforeRetryLambda())

            sdkLoader.awaitShow()

            val loader7 = RewardAdLoader.fairBidLoader.value
            loader7?.let { loader ->
                scope.launch(
                    SupervisorJob() + Dispatchers.Main,
                    block = LoadRewardedAdsCoroutine(
                        loader,
                        adsListener,
                        screen,
                        activity,
                    )
                )
            }

            jobRef.element?.join()
            return
        }

        RewardAdLoader.logAction { buildNoAdNetworkMessage(screen) }
        adsListener.reportShowFailed(
            "", screen, "", IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER)
        )
    }
}
