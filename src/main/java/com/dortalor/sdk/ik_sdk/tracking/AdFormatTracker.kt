/*
 * Turns each lifecycle report for one ad format into an AdTracker.trackAdShow event named showed,
 * clicked, closed, impression, show_failed, rewarded or pre_show. Every report first merges its
 * arguments into sticky state: a non-blank network name, screen or script name replaces the stored
 * one, and a blank one keeps the last value. Later calls can therefore pass blanks and still send
 * the earlier context. The recallAd flag goes out as recall_ad yes or no with every event except
 * show_failed, and it stays set until resetRecallFlag is called.
 */
package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.analytics.AdTracker

/**
 * Tracker for a single ad format ([adFormat]); sends its events through [AdTracker].
 */
abstract class AdFormatTracker(var adFormat: String) : AdEventReporter() {

    /**
     * Starts empty, so events sent before any non-blank screen arrives carry an empty screen name.
     */
    var currentScreen: String = ""
    /**
     * Only the report methods set or send this; preShow neither updates it nor sends ad_network.
     */
    private var currentAdName: String = ""
    /** Last non-blank script name; sent as script_name */
    private var scriptName: String? = ""

    /**
     * Sent as recall_ad with the ad events.
     */
    var recallAd: Boolean = false

    /**
     * Resets [recallAd] to false.
     */
    fun resetRecallFlag() {
        recallAd = false
    }

    /**
     * The index argument only arrives here and is not sent with the event. The report methods are
     * final, so subclasses cannot change what is tracked.
     */
    final override fun reportShowed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        index: Int,
        adUUID: String,
    ) {
        // With the network already set to netA, reportShowed("", "home", "", 2, "u1") sends
        // ad_network netA, screen home, the old script name and ad_custom_id u1.
        if (adNetworkName.isNotBlank()) currentAdName = adNetworkName
        if (screen.isNotBlank()) currentScreen = screen
        if (scriptName.isNotBlank()) this.scriptName = scriptName
        AdTracker.trackAdShow(
            adFormat = adFormat,
            adEvent = "showed",
            screenName = currentScreen,
            Pair("ad_network", currentAdName),
            Pair("script_name", this.scriptName ?: "unknown"),
            Pair("ad_custom_id", adUUID),
            Pair("recall_ad", if (recallAd) "yes" else "no")
        )
    }

    final override fun reportClicked(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String,
    ) {
        if (adNetworkName.isNotBlank()) currentAdName = adNetworkName
        if (screen.isNotBlank()) currentScreen = screen
        if (scriptName.isNotBlank()) this.scriptName = scriptName
        AdTracker.trackAdShow(
            adFormat = adFormat,
            adEvent = "clicked",
            screenName = currentScreen,
            Pair("ad_network", currentAdName),
            Pair("script_name", this.scriptName ?: "unknown"),
            Pair("ad_custom_id", adUUID),
            Pair("recall_ad", if (recallAd) "yes" else "no")
        )
    }

    final override fun reportClosed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String,
    ) {
        if (adNetworkName.isNotBlank()) currentAdName = adNetworkName
        if (screen.isNotBlank()) currentScreen = screen
        if (scriptName.isNotBlank()) this.scriptName = scriptName
        AdTracker.trackAdShow(
            adFormat = adFormat,
            adEvent = "closed",
            screenName = currentScreen,
            Pair("ad_network", currentAdName),
            Pair("script_name", this.scriptName ?: "unknown"),
            Pair("ad_custom_id", adUUID),
            Pair("recall_ad", if (recallAd) "yes" else "no")
        )
    }

    final override fun reportImpression(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String,
    ) {
        if (adNetworkName.isNotBlank()) currentAdName = adNetworkName
        if (screen.isNotBlank()) currentScreen = screen
        if (scriptName.isNotBlank()) this.scriptName = scriptName
        AdTracker.trackAdShow(
            adFormat = adFormat,
            adEvent = "impression",
            screenName = currentScreen,
            Pair("ad_network", currentAdName),
            Pair("script_name", this.scriptName ?: "unknown"),
            Pair("ad_custom_id", adUUID),
            Pair("recall_ad", if (recallAd) "yes" else "no")
        )
    }

    /**
     * Sends error.code as error_code in place of the ad id and the recall flag.
     */
    final override fun reportShowFailed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        error: IKAdError,
    ) {
        if (adNetworkName.isNotBlank()) currentAdName = adNetworkName
        if (screen.isNotBlank()) currentScreen = screen
        if (scriptName.isNotBlank()) this.scriptName = scriptName
        AdTracker.trackAdShow(
            adFormat = adFormat,
            adEvent = "show_failed",
            screenName = currentScreen,
            Pair("ad_network", currentAdName),
            Pair("script_name", this.scriptName ?: "unknown"),
            Pair("error_code", error.code.toString()),
        )
    }

    /**
     * Overrides the no-op default in AdEventReporter, so every format tracker sends rewarded
     * events.
     */
    final override fun reportRewarded(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String,
    ) {
        if (adNetworkName.isNotBlank()) currentAdName = adNetworkName
        if (screen.isNotBlank()) currentScreen = screen
        if (scriptName.isNotBlank()) this.scriptName = scriptName
        AdTracker.trackAdShow(
            adFormat = adFormat,
            adEvent = "rewarded",
            screenName = currentScreen,
            Pair("ad_network", currentAdName),
            Pair("script_name", this.scriptName ?: "unknown"),
            Pair("ad_custom_id", adUUID),
            Pair("recall_ad", if (recallAd) "yes" else "no")
        )
    }

    /**
     * Updates [currentScreen] and logs "pre_show" event.
     * @param scriptName Script name at time of show. When blank, the last script name is kept.
     */
    fun preShow(screen: String, scriptName: String = "") {
        // The stored screen and script name feed the later report events, so calling this before
        // showing sets their context even when those calls pass blanks.
        if (screen.isNotBlank()) this.currentScreen = screen
        if (scriptName.isNotBlank()) this.scriptName = scriptName
        AdTracker.trackAdShow(
            adFormat = adFormat,
            adEvent = "pre_show",
            screenName = this.currentScreen,
            Pair("script_name", this.scriptName ?: "unknown"),
            Pair("recall_ad", if (recallAd) "yes" else "no")
        )
    }
}
