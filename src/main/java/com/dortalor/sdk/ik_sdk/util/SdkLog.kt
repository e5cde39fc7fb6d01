/*
 * Forwards to LogDispatcher.logDebug and hands the message lambda on without evaluating it.
 */
package com.dortalor.sdk.ik_sdk.util

import com.dortalor.sdk.ik_sdk.startup.LogDispatcher

/** The SDK's debug log, as the rewarded interstitial's files name it. */
object SdkLog {
    fun log(tag: String, message: () -> String) = LogDispatcher.logDebug(tag, message)
}
