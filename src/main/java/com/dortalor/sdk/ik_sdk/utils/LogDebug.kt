package com.dortalor.sdk.ik_sdk.utils

import com.dortalor.sdk.ik_sdk.startup.LogDispatcher

/** A debug line of the SDK's log under [tag]; [message] is built only when the log is on. */
fun logDebug(tag: String, message: () -> String) = LogDispatcher.logDebug(tag, message)
