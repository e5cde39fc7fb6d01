/*
 * Turns app-open show events into registry updates, analytics events and calls on the widget
 * listener. A show sets the registry's showing flag, while a failure or close clears it. All three
 * cancel the job held in the shared reference and post a label to the registry's "showAds"
 * channel. A show or a failure also queues the next load, with the "start" screen mapped to
 * "inapp". On a failed show, the activity gets to present its own custom ad when it supports that.
 */
package com.dortalor.sdk.ik_sdk.ads7

import android.app.Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker as AdShowTracker
import com.dortalor.sdk.ik_sdk.loader.AdUnitFetcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class AdShowCallback(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val listener: WidgetAdCallback,
    private val activity: Activity
) : AdEventReporter() {

    /**
     * Label builders that append an event name to the screen name. For example,
     * appendReadyLabel("home") gives "home, onAdReady".
     */
    private companion object {
        fun describeShowFailure(s: String, error: IKAdError): String {
            val stringBuilder = StringBuilder()
            stringBuilder.append(s)
            stringBuilder.append(", onAdShowFailed ")
            stringBuilder.append(error)
            return stringBuilder.toString()
        }

        fun appendShowFailedCustomLabel(s: String): String {
            return "$s, onAdShowFailed start showCustom"
        }

        fun appendDismissedLabel(s: String): String {
            return "$s, onAdDismissed"
        }

        fun appendImpressionLabel(s: String): String {
            return "$s, onAdImpression"
        }

        fun appendReadyLabel(s: String): String {
            return "$s, onAdReady"
        }
    }

    override fun reportShowed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adValue: Int,
        adUUID: String
    ) {
        // The flag is set first, so it is already true when the listener below hears of the show.
        AdListenerRegistry.setShowingAd(true)
        AdListenerRegistry.post("showAds") { appendReadyLabel(screen) }

        // Stops the job the caller parked in jobRef now that the ad is on screen.
        AdUnitFetcher.cancelJob(jobRef.element)

        listener.callback.onAdShowed(adValue)

        // isBlank turns whitespace-only values such as "  " into an empty string, while other
        // values pass through unchanged. The same mapping repeats in every report method.
        val networkName = if (adNetworkName.isBlank()) "" else adNetworkName
        val screenName = if (screen.isBlank()) "" else screen
        val script = if (scriptName.isBlank()) "" else scriptName
        AdShowTracker.trackEvent(
            "open",
            "showed",
            screenName,
            "ad_network" to networkName,
            "script_name" to script,
            "ad_custom_id" to adUUID,
            "recall_ad" to "no"
        )

        // Preloads the next ad: "start" loads for "inapp", and any other screen reloads its own
        // ad. The empty listener discards the result.
        AdListenerRegistry.loadAd(if (screen == "start") "inapp" else screen, DefaultAdLoadListener())
    }

    override fun reportShowFailed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        error: IKAdError
    ) {
        AdListenerRegistry.setShowingAd(false)
        AdListenerRegistry.post("showAds") { describeShowFailure(screen, error) }
        AdUnitFetcher.cancelJob(jobRef.element)

        val networkName = if (adNetworkName.isBlank()) "" else adNetworkName
        val screenName = if (screen.isBlank()) "" else screen
        val script = if (scriptName.isBlank()) "" else scriptName
        // Unlike the other events, a failure sends the error code in place of the ad id and the
        // recall flag.
        AdShowTracker.trackEvent(
            "open",
            "show_failed",
            screenName,
            "ad_network" to networkName,
            "script_name" to script,
            "error_code" to error.code.toString()
        )
        // Mapped before the launch. For example, "start" becomes "inapp" for the reload, while
        // showCustomAd still gets the original screen.
        val tempScreen = if (screen == "start") "inapp" else screen
        // Falls back to the activity's custom ad on the main thread. Activities that don't
        // implement WidgetAppCallback get no fallback; their listener hears the failure.
        AdListenerRegistry.coroutineScope.launch(SupervisorJob() + Dispatchers.Main) {
            if (activity is WidgetAppCallback) {
                activity.showCustomAd(screen, error, listener)
            } else {
                listener.callback.onAdShowFail(error)
            }
        }

        // The launch only queues work on the main dispatcher, so this label can be logged before
        // the custom ad or the failure callback actually runs.
        AdListenerRegistry.post("showAds") { appendShowFailedCustomLabel(screen) }
        // After a failed show, the reload goes through ItemAdListener instead of the empty default
        // used after a successful show.
        AdListenerRegistry.loadAd(tempScreen, ItemAdListener())
    }

    override fun reportClicked(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
        // A click only feeds analytics. The showing flag, the job and the listener stay untouched.
        val networkName = if (adNetworkName.isBlank()) "" else adNetworkName
        val screenName = if (screen.isBlank()) "" else screen
        val script = if (scriptName.isBlank()) "" else scriptName
        AdShowTracker.trackEvent(
            "open",
            "clicked",
            screenName,
            "ad_network" to networkName,
            "script_name" to script,
            "ad_custom_id" to adUUID,
            "recall_ad" to "no"
        )
    }

    override fun reportImpression(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
        val networkName = if (adNetworkName.isBlank()) "" else adNetworkName
        val screenName = if (screen.isBlank()) "" else screen
        val script = if (scriptName.isBlank()) "" else scriptName
        AdShowTracker.trackEvent(
            "open",
            "impression",
            screenName,
            "ad_network" to networkName,
            "script_name" to script,
            "ad_custom_id" to adUUID,
            "recall_ad" to "no"
        )
        AdListenerRegistry.post("showAds") { appendImpressionLabel(screen) }
    }

    override fun reportClosed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
        // A close clears the flag and cancels the job as a failure does, but it queues no new
        // load. Only the show and failure paths do that.
        AdListenerRegistry.setShowingAd(false)
        AdUnitFetcher.cancelJob(jobRef.element)

        val networkName = if (adNetworkName.isBlank()) "" else adNetworkName
        val screenName = if (screen.isBlank()) "" else screen
        val script = if (scriptName.isBlank()) "" else scriptName
        AdShowTracker.trackEvent(
            "open",
            "closed",
            screenName,
            "ad_network" to networkName,
            "script_name" to script,
            "ad_custom_id" to adUUID,
            "recall_ad" to "no"
        )
        // The listener is told of the dismissal only after the close event has been tracked.
        listener.callback.onAdDismiss()
        AdListenerRegistry.post("showAds") { appendDismissedLabel(screen) }
    }

}
