package com.dortalor.sdk.ik_sdk.ads2

import android.app.Activity
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlinx.coroutines.Job

// Calls of this package under the names and argument names its files give them.

internal fun AdLoadTracker(label: String, adUnit: IKAdUnitDto, listener: AdLoadCallback) =
    com.dortalor.sdk.ik_sdk.loader.AdLoadTracker(label, adUnit, listener)

internal fun AdTracker.trackAdRevenue(
    adUnitId: String,
    adRevenue: Double,
    revenueType: String,
    adUnit: String?,
    adSdk: String,
    sdkType: String,
    screenName: String
) = trackAdRevenue(adUnitId, adRevenue, revenueType, adUnit, adSdk, sdkType, screenName)

/** A MAX rewarded ad loaded for the cache; [appScopeHolder] and [watcherJob] stay with the adapter. */
internal fun MaxRewardedAdapter.createLoadedAd(
    priority: Int,
    inner: Any?,
    appScopeHolder: AppScopeHolder,
    watcherJob: Job?,
    adUnit: IKAdUnitDto
) = createLoadedAd(priority, inner, adUnit)

/** The rewarded show path's block that shows a MAX rewarded ad. */
fun ShowRewardedLambda(adapter: MaxRewardedAdapter, analytics: AdEventReporter, placement: String, activity: Activity) =
    showRewardedLambda(adapter, analytics, placement, activity)

/** The MAX rewarded adapter's scope for its show listeners. */
class AppScopeHolder(val adapter: MaxRewardedAdapter)
