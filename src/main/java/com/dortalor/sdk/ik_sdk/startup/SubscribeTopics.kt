/*
 * Logs topic events through PremiumChecker based on the cached ad config level. At AM level, it
 * clears the topics and sends only the lean event. Otherwise, it fetches and lowercases a topic
 * code, logs a per-code event, and adds the lean event only for a known, non-blank code.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

internal class SubscribeTopics(private val scope: CoroutineScope, private val context: Context) {
    suspend fun subscribe() {
        if (AdConfigCache.isAmLevel()) {
            // Lean path: clear the topics, then send only the lean one
            runCatching {
                PremiumChecker.clearTopics()
                runCatching { PremiumChecker.logEvent(LEAN_EVENT) }
            }
            return
        }

        runCatching {
            val code = runCatching {
                PremiumChecker.fetchTopicCode(context).lowercase(Locale.ROOT)
            }.getOrNull() ?: "ik_ukn"
            when {
                PremiumChecker.isUnknownCode(code) -> {
                    PremiumChecker.logEvent("ikn_sdk_tp_ik_ukn")
                }
                // Example: a fetched "VN" becomes "vn", logging ikn_sdk_tp_vn and then the lean
                // event.
                code.isNotBlank() -> {
                    PremiumChecker.logEvent("ikn_sdk_tp_$code")
                    runCatching { PremiumChecker.logEvent(LEAN_EVENT) }
                }
                else -> {
                    PremiumChecker.logEvent("ikn_sdk_tp_ik_ukn")
                }
            }
        }
    }

    private companion object {
        private const val LEAN_EVENT = "ikn_sdk_topic_lean"
    }
}
