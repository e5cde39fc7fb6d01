package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.sdk.ik_sdk.analytics.AdTracker

/** The showed event under the argument names the widget's native listener gives it. */
internal fun AdFormatTracker.reportShowed(
    adNetworkName: String, screenName: String, scriptName: String, priority: Int, uuid: String
) = reportShowed(adNetworkName, screenName, scriptName, priority, uuid)

/** An ad show event under the argument names the format trackers give it. */
internal fun AdTracker.trackAdShow(adFormat: String, adEvent: String, screenName: String, vararg values: Pair<String, String>) =
    trackAdShow(adFormat, adEvent, screenName, *values)
