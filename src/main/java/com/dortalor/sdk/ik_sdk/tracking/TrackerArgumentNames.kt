package com.dortalor.sdk.ik_sdk.tracking

/** The showed event under the argument names the widget's native listener gives it. */
internal fun AdFormatTracker.reportShowed(
    adNetworkName: String, screenName: String, scriptName: String, priority: Int, uuid: String
) = reportShowed(adNetworkName, screenName, scriptName, priority, uuid)
