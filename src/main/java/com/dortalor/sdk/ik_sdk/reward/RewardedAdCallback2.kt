/*
 * Relays a rewarded interstitial's show events to the app's RewardedCallback while logging and
 * tracking them. Clicks, impressions and rewards each go to a fresh tracker from
 * RewardedInterManager.newRewardTracker(). Show, close and show failure also set or clear the
 * manager's loading flag, cancel the job held in the shared jobRef and send a "rewarded_inter"
 * event through AdTracker. The jobRef is read when each event arrives, so the job it holds at that
 * moment is the one cancelled.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.dortalor.sdk.ik_sdk.tracking.RewardedCallback
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

class RewardedAdCallback2(
    private val listener: RewardedCallback,
    private val jobRef: Ref.ObjectRef<Job?>,
) : AdEventReporter() {

    override fun reportClicked(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
        // A new tracker is made for each event, so this callback keeps no tracker state between
        // calls.
        val logger = RewardedInterManager.newRewardTracker()
        logger.reportClicked(adNetworkName, screen, scriptName, adUUID)
    }

    override fun reportImpression(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
        val logger = RewardedInterManager.newRewardTracker()
        logger.reportImpression(adNetworkName, screen, scriptName, adUUID)

        RewardedInterManager.logCall("showAds") { tagImpression(screen) }
    }

    override fun reportRewarded(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
        // The listener is called before the tracker records the reward; if the listener throws,
        // the reward is not tracked.
        listener.onAdsRewarded()

        val logger = RewardedInterManager.newRewardTracker()
        logger.reportRewarded(adNetworkName, screen, scriptName, adUUID)
    }

    override fun reportShowed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        loadTime: Int,
        adUUID: String
    ) {
        val loader = RewardedInterManager
        // Sets the manager's flag to true while the ad is on screen; reportClosed and
        // reportShowFailed set it back to false.
        loader.setLoadingFlag(true)

        RewardedInterManager.logCall("showAds") { tagReady(screen) }

        // Cancels whatever job jobRef holds at this moment; if none has been stored yet, null is
        // passed.
        AdLoader2.cancelJob(jobRef.element)

        listener.onAdsShowed()

        // Blank values are reported as empty strings
        val safeNetwork = adNetworkName.ifBlank { "" }
        val safeScreen = screen.ifBlank { "" }
        val safeScriptName = scriptName.ifBlank { "" }

        // recall_ad is fixed at "no", and the event carries ad_custom_id but no error_code, unlike
        // show_failed.
        AdTracker.trackAdEvent(
            "rewarded_inter",
            "showed",
            safeScreen,
            "ad_network" to safeNetwork,
            "script_name" to safeScriptName,
            "ad_custom_id" to adUUID,
            "recall_ad" to "no"
        )
    }

    override fun reportClosed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
        val loader = RewardedInterManager
        loader.setLoadingFlag(false)

        AdLoader2.cancelJob(jobRef.element)

        val safeNetwork = adNetworkName.ifBlank { "" }
        val safeScreen = screen.ifBlank { "" }
        val safeScriptName = scriptName.ifBlank { "" }

        AdTracker.trackAdEvent(
            "rewarded_inter",
            "closed",
            safeScreen,
            "ad_network" to safeNetwork,
            "script_name" to safeScriptName,
            "ad_custom_id" to adUUID,
            "recall_ad" to "no",
        )

        // The app hears of the dismissal only after the closed event is tracked, and the debug log
        // follows it.
        listener.onAdsDismiss()

        RewardedInterManager.logCall("showAds") { tagDismissed(screen) }
    }

    override fun reportShowFailed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        error: IKAdError
    ) {
        val loader = RewardedInterManager
        loader.setLoadingFlag(false)

        RewardedInterManager.logCall("showAds") { describeShowFailed(screen, error) }

        AdLoader2.cancelJob(jobRef.element)
        // Here the listener hears first and tracking follows, the reverse of reportClosed; the
        // event carries error_code in place of ad_custom_id and recall_ad.
        listener.onAdsShowFail(error)

        val safeNetwork = adNetworkName.ifBlank { "" }
        val safeScreen = screen.ifBlank { "" }
        val safeScriptName = scriptName.ifBlank { "" }

        AdTracker.trackAdEvent(
            "rewarded_inter",
            "show_failed",
            safeScreen,
            "ad_network" to safeNetwork,
            "script_name" to safeScriptName,
            "error_code" to error.code.toString()
        )
    }

    /**
     * Message builders for logCall; each starts with the screen, so screen "home" gives "home,
     * onAdReady" from tagReady.
     */
    companion object {
        @JvmStatic
        private fun tagImpression(screen: String) = "$screen, onAdImpression"

        @JvmStatic
        private fun tagReady(screen: String) = "$screen, onAdReady"

        @JvmStatic
        private fun tagDismissed(screen: String) = "$screen, onAdDismissed"

        @JvmStatic
        private fun describeShowFailed(screen: String, error: IKAdError) =
            "$screen, onAdShowFailed $error"
    }
}
