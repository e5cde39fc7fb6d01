/*
 * Sends the SDK's analytics events to Firebase Analytics through the app's wrapper. Every overload
 * builds or forwards a Bundle and ends in logBundle, which writes a debug line and then sends the
 * event while catching any failure. Revenue events add value and currency keys, and token events
 * report only whether the token was blank.
 */
package com.dortalor.sdk.ik_sdk.analytics

import android.os.Bundle
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher

/** Sends the SDK's events and ad revenue to Firebase Analytics. */
object AnalyticsLogger {
    private const val TAG = "IKTracking"

    /** The app's Firebase Analytics wrapper, which creates the instance on the first event. */
    private val firebase = app.firebase.AnalyticsLogger()

    /** Logs [eventName] with [params]; [fromApp] marks an event the app itself reports. */
    @JvmStatic
    fun logEvent(eventName: String, fromApp: Boolean, vararg params: Pair<String, String>) {
        // Every value is added as a string under its key; a key that appears twice keeps its last
        // value.
        val bundle = Bundle()
        params.forEach { (key, value) -> bundle.putString(key, value) }
        logBundle(eventName, bundle)
    }

    @JvmStatic
    fun logEvent(eventName: String, vararg params: Pair<String, String>) = logEvent(eventName, false, *params)

    @JvmStatic
    fun logEvent(eventName: String, params: Bundle) = logBundle(eventName, params)

    /** An ad_track show event of [adFormat] on [screen] (see [AdTracker.trackAdShow]). */
    @JvmStatic
    fun logEvent(adFormat: String, adStatus: String, screen: String, vararg multiValue: Pair<String, String>) =
        AdTracker.trackAdShow(adFormat, adStatus, screen, *multiValue)

    @JvmStatic
    fun logBundle(eventName: String, params: Bundle) {
        // The debug line is written before sending, so it shows up even when sending fails.
        LogDispatcher.logDebug(TAG) { "$eventName $params" }
        // runCatching keeps any exception from the wrapper, e.g. with a null context, from
        // reaching the caller.
        runCatching { firebase.logEvent(SdkInitializer.appContext, eventName, params) }
    }

    /** One paid ad impression, with where it was shown. */
    @JvmStatic
    fun logAdRevenue(
        eventName: String,
        revenue: Double,
        currencyCode: String?,
        adUnitId: String?,
        adPlacementId: String?,
        adNetwork: String,
        adFormat: String,
        screen: String,
    ) {
        val bundle = Bundle()
        bundle.putDouble("value", revenue)
        // A missing currency is sent as USD, and a missing unit or placement id as an empty
        // string, so every key is always present.
        bundle.putString("currency", currencyCode ?: "USD")
        bundle.putString("ad_unit_id", adUnitId.orEmpty())
        bundle.putString("ad_placement_id", adPlacementId.orEmpty())
        bundle.putString("ad_network", adNetwork)
        bundle.putString("ad_format", adFormat)
        bundle.putString("placement", screen)
        logBundle(eventName, bundle)
    }

    @JvmStatic
    fun logRevenue(eventName: String, revenue: Double, currencyCode: String, params: Map<String, String>) {
        val bundle = Bundle()
        bundle.putDouble("value", revenue)
        bundle.putString("currency", currencyCode)
        // Added after value and currency, so a "value" or "currency" entry in params replaces the
        // one set above.
        params.forEach { (key, value) -> bundle.putString(key, value) }
        logBundle(eventName, bundle)
    }

    /** Reports that the device got a messaging token. */
    @JvmStatic
    fun logToken(token: String) {
        // The token itself is never logged or sent.
        LogDispatcher.logDebug(TAG) { "messaging token received" }
        // Only its state is reported: a blank token such as "  " gives "empty".
        logEvent("ik_fcm_token", false, "status" to if (token.isBlank()) "empty" else "received")
    }
}
