package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.sdk.ik_sdk.listener.AdsListener as AdCallback

/**
 * Always fails with a [NullPointerException]; the request is never read.
 *
 * @param [adRequest]: The ad request queued in pending.
 */
suspend fun pendingAdCoroutineA(adRequest: AdCallback?) {
    // Never returns normally, so callers must be ready to catch it.
    throw NullPointerException()
}
