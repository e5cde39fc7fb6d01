/*
 * Relays rewarded-ad lifecycle events from AdEventReporter to the caller's RewardedCallback, to
 * RewardAdLoader.adEventListener, to the RewardAdLoader.isShowing flag and to AdTracker analytics.
 * Show, close and show-failure events also cancel the job held in jobRef. That job is read when
 * the event fires, so it may be set after this listener is built. Log lines go through
 * RewardAdLoader.logRewardAction, where the companion helpers add an event tag after the screen
 * name. Rewarded, clicked and impression events pass their arguments straight to adEventListener.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.dortalor.sdk.ik_sdk.tracking.RewardedCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class RewardAdListener(private val callback: RewardedCallback, private val jobRef: Ref.ObjectRef<Job?>)
    : AdEventReporter() {

    override fun reportRewarded(adNetworkName: String, screen: String, scriptName: String, adUUID: String) {
        callback.onAdsRewarded()
        RewardAdLoader.adEventListener.reportRewarded(adNetworkName, screen, scriptName, adUUID)
    }

    override fun reportShowed(adNetworkName: String, screen: String, scriptName: String, indexWaterfall: Int, adUUID: String) {
        // The flag is raised before onAdsShowed runs, so the callback already sees an ad as
        // showing.
        RewardAdLoader.isShowing = true
        RewardAdLoader.logRewardAction("showAds") { appendReadyTag(screen) }
        AdLoader2.cancel(jobRef.element)
        callback.onAdsShowed()
        val network = adNetworkName.ifBlank { "" }
        val script = scriptName.ifBlank { "" }
        // Whitespace-only network, script and screen names are sent as empty strings, and
        // recall_ad is always "no".
        AdTracker.trackAdShow(
            adType = "reward",
            status = "showed",
            screen = screen.ifBlank { "" },
            "ad_network" to network,
            "script_name" to script,
            "ad_custom_id" to adUUID,
            "recall_ad" to "no"
        )
    }

    override fun reportClicked(adNetworkName: String, screen: String, scriptName: String, adUUID: String) {
        RewardAdLoader.adEventListener.reportClicked(adNetworkName, screen, scriptName, adUUID)
    }

    override fun reportClosed(adNetworkName: String, screen: String, scriptName: String, adUUID: String) {
        // isShowing is cleared and the job cancelled before onAdsDismiss, so the callback sees no
        // ad showing.
        RewardAdLoader.isShowing = false
        AdLoader2.cancel(jobRef.element)
        val network = adNetworkName.ifBlank { "" }
        val script = scriptName.ifBlank { "" }
        AdTracker.trackAdShow(
            adType = "reward",
            status = "closed",
            screen = screen.ifBlank { "" },
            "ad_network" to network,
            "script_name" to script,
            "ad_custom_id" to adUUID,
            "recall_ad" to "no"
        )
        callback.onAdsDismiss()
        RewardAdLoader.logRewardAction("showAds") { appendDismissedTag(screen) }
    }

    override fun reportImpression(adNetworkName: String, screen: String, scriptName: String, adUUID: String) {
        RewardAdLoader.adEventListener.reportImpression(adNetworkName, screen, scriptName, adUUID)
        RewardAdLoader.logRewardAction("showAds") { appendImpressionTag(screen) }
    }

    override fun reportShowFailed(adNetworkName: String, screen: String, scriptName: String, error: IKAdError) {
        RewardAdLoader.isShowing = false
        RewardAdLoader.logRewardAction("showAds") { appendShowFailedTag(screen, error) }
        AdLoader2.cancel(jobRef.element)
        callback.onAdsShowFail(error)
        val network = adNetworkName.ifBlank { "" }
        val script = scriptName.ifBlank { "" }
        // The failure payload carries error_code and leaves out ad_custom_id and recall_ad.
        AdTracker.trackAdShow(
            adType = "reward",
            status = "show_failed",
            screen = screen.ifBlank { "" },
            "ad_network" to network,
            "script_name" to script,
            "error_code" to "${error.code}"
        )
    }


    /**
     * Each helper adds a fixed tag after a comma, so "home" becomes "home, onAdImpression".
     */
    companion object {
        /**
         * For example, message "home" gives "home, onAdShowFailed " followed by the error's string
         * form.
         */
        fun appendShowFailedTag(message: String, error: IKAdError): String {
            return "$message, onAdShowFailed $error"
        }

        fun appendImpressionTag(message: String): String {
            return "$message, onAdImpression"
        }

        fun appendReadyTag(message: String): String {
            return "$message, onAdReady"
        }

        fun appendDismissedTag(message: String): String {
            return "$message, onAdDismissed"
        }

    }
}
