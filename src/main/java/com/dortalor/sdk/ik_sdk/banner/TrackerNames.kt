package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.sdk.ik_sdk.tracking.AdFormatTracker

// The widget tracker's showed event under the argument names the widget's listeners give it.

internal fun AdFormatTracker.reportShowed(
    adNetworkName: String, placement: String, adScriptName: String, adScriptPriority: Int, adScriptId: String
) = reportShowed(adNetworkName, placement, adScriptName, adScriptPriority, adScriptId)

@JvmName("reportShowedOnScreen")
internal fun AdFormatTracker.reportShowed(
    adNetworkName: String, screenName: String, scriptName: String, priority: Int, uuid: String
) = reportShowed(adNetworkName, screenName, scriptName, priority, uuid)
