package com.dortalor.sdk.ik_sdk.ads9

import com.dortalor.sdk.ik_sdk.analytics.AdTracker

/** [AdTracker.trackAdRevenue] under the argument names the AdMob rewarded adapter gives it. */
internal fun AdTracker.trackAdRevenue(
    adNetwork: String,
    revenue: Double,
    currency: String?,
    adUnitId: String?,
    mediationAdapterClassName: String?,
    adFormat: String,
    placement: String
) = trackAdRevenue(adNetwork, revenue, currency, adUnitId, mediationAdapterClassName, adFormat, placement)
