/*
 * Sets a deadline on a first-ad show. After 3 s it records and logs a timeout. After 3 s more, 6 s
 * in all, it forces a dismiss on the callback.
 */
package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.sdk.ik_sdk.tracking.AdsCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class ShowTimeoutWatcher(private val callback: AdsCallback) {

    suspend fun run(scope: CoroutineScope) {
        delay(3000L)
        AdsTrackingRepository.setRunning("runningShowFirstAd") { "start run START_SHOW_FAIL" }
        AdsTrackingRepository.logEvent("start_show_timeout")
        delay(3_000L)
        AdsTrackingRepository.logEvent("forge_dismiss_ad")
        callback.onAdsDismiss()
        // This ends the coroutine this watcher runs in, such as the timer job launched by
        // FirstAdShowCoroutine.
        scope.cancel()
    }
}
