package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.sdk.ik_sdk.listener.AdsListener as AdCallback

/**
 * Always fails with a [NullPointerException]; the request is never read.
 *
 * @param [adRequest]: The ad request queued in pending.
 */
suspend fun loadPendingReqD(adRequest: AdCallback?) {
    // Callers must handle this exception, since nothing is ever returned.
    throw NullPointerException()
}
