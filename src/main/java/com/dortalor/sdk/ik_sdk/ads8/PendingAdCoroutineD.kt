package com.dortalor.sdk.ik_sdk.ads8

import listeners.AdCallback

/**
 * Always fails with a [NullPointerException]; the request is never read.
 *
 * @param [adRequest]: The ad request queued in pending.
 */
suspend fun pendingAdCoroutineD(adRequest: AdCallback?) {
    // This always throws, so any await on it fails.
    throw NullPointerException()
}
