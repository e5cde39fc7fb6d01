/*
 * Logs ikn_sdk_tp_<count> when PremiumChecker's stored counter is positive, for example
 * ikn_sdk_tp_3. It then logs ikn_sdk_tp in a separate runCatching, so a failure in the first step
 * does not skip the second.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class TopicTracker(private val scope: CoroutineScope, private val context: Context) {
    suspend fun track() {
        runCatching {
            val count = PremiumChecker.readCounter(context)
            if (count > 0L) {
                PremiumChecker.logEvent("ikn_sdk_tp_$count")
            }
        }
        runCatching {
            PremiumChecker.logEvent("ikn_sdk_tp")
        }
    }
}
