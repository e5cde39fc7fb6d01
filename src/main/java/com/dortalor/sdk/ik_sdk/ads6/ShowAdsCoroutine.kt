/*
 * Chooses one ad network from a priority list and starts its interstitial show for a screen. Loads
 * are requested from five networks first. The entry with the highest showPriority, with adPriority
 * breaking ties, then picks the branch. Meanwhile a delay job, stored in jobRef, runs in this
 * scope. Each known network waits on showListener.awaitLoad, builds its show object around
 * adsListener and launches it on the main dispatcher. Any other case reports NO_AD_FROM_SERVER.
 * The function returns only after the delay job has been joined.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.app.Activity
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.AdsScriptName
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.sdk.ik_sdk.ads2.InterstitialShowAdsCoroutine
import com.dortalor.sdk.ik_sdk.ads3.FairBidShowCoroutine
import com.dortalor.sdk.ik_sdk.ads4.InterstitialShowCoroutine
import com.dortalor.sdk.ik_sdk.ads9.InterstitialShowContinuation
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.showAdsCoroutine(
    adPriorities: ArrayList<SDKAdPriorityDto>,
    jobRef: Ref.ObjectRef<Job?>,
    showListener: InterstitialCallback,
    activity: Activity,
    screen: String,
    adsListener: InterstitialAdCallback
) {
    // All five networks get the same list and the argument 8. AD_IK is loaded here but has no show
    // branch below, so choosing it ends in the else case.
    AdController.loadAds(adPriorities, AdNetwork.AD_MOB, 8)
    AdController.loadAds(adPriorities, AdNetwork.AD_MANAGER, 8)
    AdController.loadAds(adPriorities, AdNetwork.AD_MAX, 8)
    AdController.loadAds(adPriorities, AdNetwork.AD_FAIR_BID, 8)
    AdController.loadAds(adPriorities, AdNetwork.AD_IK, 8)
    // Example: entries (show 2, ad 1) and (show 2, ad 5) pick the second; (show 3, ad 0) would
    // beat both. An empty list yields null from both calls, so priority is null.
    val priority = (adPriorities.maxWithOrNull(
        compareBy<SDKAdPriorityDto>(
            { it.showPriority },
            { it.adPriority }
        )
    )
            ?: adPriorities.firstOrNull())
    // A null priority gives a null adNetwork, which matches no branch and is reported as a
    // failure.
    val adNetwork = priority?.adNetwork

    // Joined once the chosen network has been handed its show request
    jobRef.element = launch {
        // This child coroutine runs while the branch below is chosen. Because the job is joined at
        // the end, the function returns no earlier than delayCoroutine finishes, even when no show
        // starts.
        AdController.delayCoroutine()
    }
    AdController.ikSdkPrinted("showAds") {
        "${screen}, process show adNetwork=${adNetwork}"
    }

    when (adNetwork) {
        AdNetwork.AD_MOB.value -> {
            // priority is non-null once a network value matched. AdMob and AdManager pass the
            // chosen entry's showPriority to awaitLoad, while MAX and FairBid pass 0.
            showListener.awaitLoad(priority!!.showPriority)
            val showAdmob = AdController.adMobLoader.value

            val intersShow = InterstitialShowContinuation(
                mLoader = showAdmob,
                showListener = adsListener,
                placement = screen,
                scriptName = AdsScriptName.INTERSTITIAL_ADMOB_INAPP_NORMAL.value,
                activity = activity
            )
            // Passing a fresh SupervisorJob makes it this coroutine's parent instead of the
            // scope's job. The final join therefore does not wait for the show, and cancelling the
            // scope does not cancel it.
            launch(Dispatchers.Main + SupervisorJob()) {
                intersShow.run()
            }
        }

        AdNetwork.AD_MANAGER.value -> {
            showListener.awaitLoad(priority!!.showPriority)
            val showAdmanager = AdController.adManagerLoader.value

            // Every branch passes the INTERSTITIAL_ADMOB_INAPP_NORMAL script name, whatever the
            // network.
            val showManager = InterstitialShowCoroutine(
                mLoader = showAdmanager,
                showListener = adsListener,
                placement = screen,
                scriptName = AdsScriptName.INTERSTITIAL_ADMOB_INAPP_NORMAL.value,
                activity = activity
            )

            launch(Dispatchers.Main + SupervisorJob()) {
                showManager.run()
            }
        }

        AdNetwork.AD_MAX.value -> {
            showListener.awaitLoad(0)

            // With no manager present this branch does nothing: no show starts and no failure is
            // reported, so the call only waits for the delay job.
            AdController.interstitialAdManager.value?.let {

                val showInterstitialAdsCoroutine = InterstitialShowAdsCoroutine(
                    mLoader = it,
                    showListener = adsListener,
                    placement = screen,
                    scriptName = AdsScriptName.INTERSTITIAL_ADMOB_INAPP_NORMAL.value,
                    activity = activity
                )

                launch(Dispatchers.Main + SupervisorJob()) {
                    showInterstitialAdsCoroutine.run()
                }
            }
        }

        AdNetwork.AD_FAIR_BID.value -> {
            showListener.awaitLoad(0)

            AdController.fairBidLoader.value?.let {
                val showFairBid = FairBidShowCoroutine(
                    mLoader = it,
                    showListener = adsListener,
                    placement = screen,
                    scriptName = AdsScriptName.INTERSTITIAL_ADMOB_INAPP_NORMAL.value,
                    activity = activity
                )

                launch(Dispatchers.Main + SupervisorJob()) {
                    showFairBid.run()
                }
            }
        }

        else -> {
            // Reached for an empty list, AD_IK, or any unrecognised network value.
            adsListener.reportShowFailed(
                "",
                screen,
                "",
                IKAdError(
                    IKSdkErrorCode.NO_AD_FROM_SERVER,
                )
            )

            AdController.ikSdkPrinted("showAds") {
                "${screen}, process show no adNetwork valid!"
            }
        }
    }
    // Waits only for the delay job; show coroutines started above are not awaited.
    jobRef.element?.join()
}

/** The "process show" log line of [showAdsCoroutine]. */
internal fun describeProcessNetwork(screen: String, adNetwork: String?) = "${screen}, process show adNetwork=${adNetwork}"
