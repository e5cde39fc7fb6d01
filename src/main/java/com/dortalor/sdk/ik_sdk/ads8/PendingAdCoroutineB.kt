package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.sdk.ik_sdk.listener.AdsListener as AdCallback

/**
 * Always fails with a [NullPointerException]; the request is never read.
 *
 * @param [adRequest]: The ad request queued in pending.
 */
suspend fun pendingAdCoroutineB(adRequest: AdCallback?) {
    // No normal return; every call ends in this exception.
    throw NullPointerException()
}
