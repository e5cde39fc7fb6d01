/*
 * Passes an ad revenue event's seven arguments, in the same order, to AdTracker.trackAdRevenue and
 * returns what that call returns.
 */
package com.dortalor.sdk.ik_sdk.revenue

import com.dortalor.sdk.ik_sdk.analytics.AdTracker

/** The ad revenue events, as the MAX banner adapter sends them. */
object RevenueTracker {
    fun trackAdRevenue(
        adNetwork: String,
        adValue: Double,
        currencyCode: String?,
        adUnitId: String?,
        adPlacementId: String?,
        adFormat: String,
        screen: String
    ) = AdTracker.trackAdRevenue(adNetwork, adValue, currencyCode, adUnitId, adPlacementId, adFormat, screen)
}
