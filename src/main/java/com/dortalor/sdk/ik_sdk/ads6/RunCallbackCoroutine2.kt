/*
 * Runs an AdShowTimeoutTask, imported as AdLoader2, by calling its execute method directly.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.ads6.AdShowTimeoutTask as AdLoader2

internal fun runCallbackCoroutine2(task: AdLoader2) {
    task.execute()
}
