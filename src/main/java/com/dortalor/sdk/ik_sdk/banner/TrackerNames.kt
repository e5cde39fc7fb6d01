package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.sdk.ik_sdk.tracking.AdFormatTracker

/** The widget's showed event under the argument names its banner listener gives it. */
internal fun AdFormatTracker.reportShowed(
    adNetworkName: String, placement: String, adScriptName: String, adScriptPriority: Int, adScriptId: String
) = reportShowed(adNetworkName, placement, adScriptName, adScriptPriority, adScriptId)
