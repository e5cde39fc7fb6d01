package com.dortalor.sdk.ik_sdk.analytics

/** The release build's letters for [AdTracker]: the app's consent screen tracks through `a`. */
object b_2 {
    @JvmStatic
    fun a(eventName: String, vararg params: Pair<String, String>) = AdTracker.trackEvent(eventName, *params)
}
