/*
 * Asks Adjust for its device id and, once a non-blank id arrives, sends it as the user id to
 * Firebase Analytics and IronSource, logs a user_id event with it and stores it in PrefsHolder
 * under user_id. An atomic flag in ActivityProvider gates the sending, so the first non-blank call
 * wins and later calls only log.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.dortalor.sdk.ik_sdk.coroutine.PrefsHolder
import com.ironsource.mediationsdk.IronSource
import kotlinx.coroutines.CoroutineScope

class AdjustUserIdInitializer(
    private val context: Context,
    private val backgroundScope: CoroutineScope? = null
) {
    fun run() {
        runCatching {
            // run returns without waiting, and the id reaches setAdjustUserId through this
            // callback.
            Adjust.getAdid { adid ->
                setAdjustUserId(backgroundScope, context, adid)
            }
        }
    }

    companion object {
        fun setAdjustUserId(backgroundScope: CoroutineScope?, context: Context, adid: String?) {
            runCatching {
                StartupLogger.logSdkTagged("AdjustConfig") { getAdjustNullMessage() }
                // A null or blank id leaves the flag untouched, so a later call with a real id can
                // still set it.
                if (adid.isNullOrBlank()) {
                    return
                }
                StartupLogger.logSdkTagged("AdjustConfig") { getAdjustReadyMessage() }

                // The user id is only set once per process.
                val shouldSetUserId = ActivityProvider.userIdSet.compareAndSet(false, true)
                if (shouldSetUserId) {
                    FirebaseAnalytics.getInstance(context).setUserId(adid)
                    // Each later sink is wrapped on its own so one failure does not stop the rest,
                    // but a throw from Firebase on the line above goes to the outer runCatching
                    // after the flag is already set.
                    runCatching { IronSource.setUserId(adid) }
                    try {
                        val bundle = Bundle()
                        bundle.putString("id", adid)
                        AnalyticsLogger.logEvent("user_id", bundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    runCatching {
                        PrefsHolder.putString("user_id", adid)
                    }
                    StartupLogger.logSdkTagged("AdjustConfig") {
                        getAdjustCallMessage(adid)
                    }
                }
            }
        }

        private fun getAdjustNullMessage(): String {
            return "setAdjustID null"
        }

        private fun getAdjustReadyMessage(): String {
            return "setAdjustID ready"
        }

        private fun getAdjustCallMessage(adid: String?): String {
            return "setAdjustID call set =$adid"
        }
    }
}
