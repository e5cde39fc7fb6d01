package com.dortalor.sdk.ik_sdk.analytics

/** The release build's letters for [AnalyticsLogger]: the app's screens log their events through `a`. */
object a_2 {
    @JvmStatic
    fun a(eventName: String, fromApp: Boolean, vararg params: Pair<String, String>) =
        AnalyticsLogger.logEvent(eventName, fromApp, *params)
}
