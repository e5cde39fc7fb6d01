/*
 * Turns interstitial ad lifecycle events (click, show, impression, close, show failure) into
 * analytics events under "inter", log lines and loading-state changes on AdController. Show sets
 * loading to true. Close and show failure set it back to false. Show, close and show failure all
 * cancel the job held in jobRef. Show, close and show failure also dispatch an action keyed by
 * screen, with "start" remapped to "inapp". On a show failure, recallAd decides whether the
 * listener hears the error directly or a ShowErrorCoroutine is launched on AdController's scope.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.app.Activity

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback


import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * jobRef is a shared mutable holder, so each event cancels whatever job its element points to at
 * that moment, not the one present at construction.
 */
class InterstitialAdCallback(
    val jobRef: Ref.ObjectRef<Job?>,
    val listener: InterstitialCallback,
    val recallAd: Boolean,
    val activity: Activity
) : AdEventReporter() {

    override fun reportClicked(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
        trackInterstitialEvent(
            ikEvent = "clicked",
            adNetwork = adNetworkName,
            scriptName = scriptName,
            adUID = adUUID,
            recallAd = "no",
            screen = screen
        )
    }

    /**
     * The retry count reaches the caller only through listener.onRetry. The tracked "showed" event
     * does not include it.
     */
    override fun reportShowed(adNetworkName: String, screen: String, scriptName: String, retryCount: Int, adUUID: String) {
        val rawScreen = screen
        val adManager = AdController

        AdController.log("showAds") { tagAdReady(screen) }

        adManager.setLoading(true)
        AdLoader2.cancelJob(jobRef.element)
        listener.let {
            it.onRetry(retryCount)
            it
        }

        // Every click, show, impression and close event passes recall_ad as "no", whatever the
        // recallAd field holds.
        trackInterstitialEvent(
            ikEvent = "showed",
            adNetwork = adNetworkName,
            scriptName = scriptName,
            adUID = adUUID,
            recallAd = "no",
            screen = screen
        )

        // For example, screen "start" is dispatched under "inapp" while the analytics event above
        // still records "start".
        adManager.dispatch(
            if (rawScreen == "start") "inapp" else rawScreen,
            AdShowedAction()
        )
    }

    override fun reportImpression(adNetworkName: String, screen: String, scriptName: String, adUUID: String) {
        AdController.log("showAds") { tagImpression(screen) }

        trackInterstitialEvent(
            ikEvent = "impression",
            adNetwork = adNetworkName,
            scriptName = scriptName,
            adUID = adUUID,
            recallAd = "no",
            screen = screen
        )
    }

    override fun reportClosed(adNetworkName: String, screen: String, scriptName: String, adUUID: String) {
        val screenName = screen
        val adManager = AdController

        AdController.log("showAds") { tagDismissed(screen) }

        adManager.setLoading(false)

        AdLoader2.cancelJob(jobRef.element)

        // Closing dispatches AdShowStartAction and not a dismiss-specific action.
        adManager.dispatch(
            if (screenName == "start") "inapp" else screenName,
            AdShowStartAction()
        )

        trackInterstitialEvent(
            ikEvent = "closed",
            adNetwork = adNetworkName,
            scriptName = scriptName,
            adUID = adUUID,
            recallAd = "no",
            screen = screen
        )

        // The listener is told last, after loading is cleared, the job cancelled, the action
        // dispatched and the event tracked.
        listener.onAdDismiss()
    }

    override fun reportShowFailed(adNetworkName: String, screen: String, scriptName: String, error: IKAdError) {
        val adManager = AdController
        adManager.setLoading(false)

        AdController.log("showAds") { buildShowFailedMessage(screen, error) }
        AdLoader2.cancelJob(jobRef.element)

        // This event is sent directly instead of through trackInterstitialEvent, so it carries
        // error_code but no ad_custom_id or recall_ad.
        AdTracker.trackEvent(
            "inter",
            "show_failed",
            if (screen.isBlank()) "" else screen,
            "ad_network" to (if (adNetworkName.isBlank()) "" else adNetworkName),
            "script_name" to (if (scriptName.isBlank()) "" else scriptName),
            "error_code" to error.code.toString()
        )

        // When recallAd is false, the listener gets the error and nothing is dispatched. When it
        // is true, the listener goes to ShowErrorCoroutine instead and AdShowFailedAction is
        // dispatched.
        if (!recallAd) {
            listener.onAdShowFail(error)
        } else {
            AdController.log("showAds") { tagShowFailedStart(screen) }

            // Putting a new SupervisorJob in the launch context overrides the scope's Job as
            // parent, so cancelling the scope's job does not cancel this coroutine.
            val coroutineContext = SupervisorJob() + Dispatchers.Main

            adManager.scope.launch(coroutineContext) {
                ShowErrorCoroutine(activity, screen, error, listener).invoke()
            }

            adManager.dispatch(
                if (screen == "start") "inapp" else screen,
                AdShowFailedAction()
            )
        }
    }

    // Blank network, screen and script names are reported as empty strings
    private fun trackInterstitialEvent(
        ikEvent: String,
        adNetwork: String,
        scriptName: String,
        adUID: String,
        recallAd: String,
        screen: String
    ) {
        AdTracker.trackEvent(
            "inter",
            ikEvent,
            if (screen.isBlank()) "" else screen,
            "ad_network" to (if (adNetwork.isBlank()) "" else adNetwork),
            "script_name" to (if (scriptName.isBlank()) "" else scriptName),
            "ad_custom_id" to adUID,
            "recall_ad" to recallAd
        )
    }

    /**
     * Builds log message text. Every caller in this class passes the screen name as the adUUID
     * argument.
     */
    companion object {
        fun tagImpression(adUUID: String) = "$adUUID, onAdImpression"
        fun tagAdReady(adUUID: String) = "$adUUID, onAdReady"
        fun tagShowFailedStart(adUUID: String) = "$adUUID, onAdShowFailed start showCustom"
        fun buildShowFailedMessage(adUUID: String, adError: IKAdError) = "$adUUID, onAdShowFailed $adError"
        fun tagDismissed(adUUID: String) = "$adUUID, onAdDismissed"
    }
}
