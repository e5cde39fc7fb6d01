/*
 * Forwarding extensions on AdTracker. trackAdLoad takes its extras as an array and spreads them
 * into the vararg of AdTracker's own trackAdLoad.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.dortalor.sdk.ik_sdk.analytics.AdTracker

// AdTracker's calls under the names and argument names the Ad Manager adapters give them.

internal fun AdTracker.trackPaidRevenue(
    adNetwork: String,
    revenue: Double,
    currency: String?,
    adUnitId: String?,
    mediationAdapterClassName: String?,
    adFormat: String,
    placement: String
) = trackAdRevenue(adNetwork, revenue, currency, adUnitId, mediationAdapterClassName, adFormat, placement)

internal fun AdTracker.trackAdLoad(
    startTimeMillis: Long,
    adPriority: Int,
    placement: String,
    adUnitId: String,
    adNetwork: String,
    adsResultStatus: String,
    responseId: String,
    eventExtras: Array<Pair<String, String>>
) = trackAdLoad(startTimeMillis, adPriority, placement, adUnitId, adNetwork, adsResultStatus, responseId, *eventExtras)
