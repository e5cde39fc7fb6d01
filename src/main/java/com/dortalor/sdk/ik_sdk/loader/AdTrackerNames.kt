package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.sdk.ik_sdk.analytics.AdTracker

/** [AdTracker.trackAdLoad] under the argument names the load tracker gives it. */
internal fun AdTracker.trackAdLoad(
    loadStartedAt: Long,
    priority: Int,
    adType: String,
    unitId: String,
    adId: String,
    status: String,
    message: String,
    vararg extras: Pair<String, String>
) = trackAdLoad(loadStartedAt, priority, adType, unitId, adId, status, message, *extras)
