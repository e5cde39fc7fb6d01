/*
 * Builds analytics events for ad show, ad load and ad revenue and passes them to AnalyticsLogger.
 * Show and load events both go out under the name ad_track and differ by ad_action. Both record
 * the raw format as sub_ad_format, next to the type that AdFormatMapper maps it to. Revenue is
 * logged three times per impression: under a name picked by FcmNotificationHelper.featureEnabled,
 * under the total-revenue name, and once more through logRevenue with a coarse ad_type. The object
 * keeps no state of its own; each value comes from the arguments or from shared flags read at call
 * time.
 */
package com.dortalor.sdk.ik_sdk.analytics

import android.os.Build
import android.os.Bundle
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.sdk.ik_sdk.repository.DeviceRegion
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import com.dortalor.sdk.ik_sdk.startup.AdFormatMapper
import com.dortalor.sdk.ik_sdk.startup.FcmNotificationHelper

// ── Ad Tracking ──────────────────────────────────────────────────────────────
//
// Tracks ad show, revenue, load and generic events through AnalyticsLogger.
object AdTracker {

    /**
     * Logs one ad_track event with ad_action show. Any exception while building or logging the
     * bundle is printed and swallowed, so callers never see a failure.
     */
    @JvmStatic
    @JvmName("trackAdShow")
    fun trackAdShow(
        adFormat: String,
        adStatus: String,
        screen: String,
        vararg multiValue: Pair<String, String>
    ) {
        try {
            val bundle = Bundle()
            // The network flag is read when the event is built, not when the ad was requested.
            bundle.putString("status_internet", if (ActivityProvider.isNetworkActive) "yes" else "no")
            bundle.putString("sub_ad_format", adFormat)
            bundle.putString("ad_format", AdFormatMapper.toAdType(adFormat))
            bundle.putString("placement", screen)
            bundle.putString("ad_status", adStatus)
            bundle.putString("ad_action", "show")

            // Extra pairs are put after the fixed keys, so a pair that reuses a key such as
            // placement or ad_status overwrites the fixed value.
            multiValue.forEach { pair -> bundle.putString(pair.first, pair.second) }
            AnalyticsLogger.logBundle("ad_track", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports one paid impression. Only the last of the three logs is wrapped in runCatching, so
     * an exception from either of the first two reaches the caller.
     */
    @JvmStatic
    fun trackAdRevenue(
        adNetwork: String,
        adValue: Double,
        currencyCode: String?,
        adUnitId: String?,
        adPlacementId: String?,
        adFormat: String,
        screen: String
    ) {
        // Sessions opened from an FCM notification report under a separate event name; the
        // total-revenue event below is logged either way.
        val isSubs = FcmNotificationHelper.featureEnabled
        val eventName = if (isSubs) AdConfig.subscribedRevenueEventName else AdConfig.revenueEventName

        var revenue = adValue
        // Scale the revenue of a base Pixel 5 on Android 13 in the US when enabled
        if (DeviceRegion.countryCode == "us" && Build.VERSION.SDK_INT == 33
            && Build.BRAND.lowercase() == "google"
            && Build.MODEL.lowercase() == "pixel 5"
            && AdConfig.reducePixelRevenue
        ) {
            // For example, 0.002 becomes 0.0012, and all three logs below receive the scaled
            // value.
            revenue = 0.6 * revenue
        }
        AnalyticsLogger.logAdRevenue(
            eventName,
            revenue,
            currencyCode,
            adUnitId,
            adPlacementId,
            adNetwork,
            adFormat,
            screen
        )
        AnalyticsLogger.logAdRevenue(
            AdConfig.totalRevenueEventName,
            revenue,
            currencyCode,
            adUnitId,
            adPlacementId,
            adNetwork,
            adFormat,
            screen
        )
        // ad_type merges sub-formats: open counts as interstitial, rewarded_inter as
        // rewarded_video, banner_inline and banner_collapse as banner, and any unlisted format as
        // unknown. A null currency becomes USD only in this call; the two logs above pass it on as
        // null.
        runCatching {
            AnalyticsLogger.logRevenue(
                AdConfig.adRevenueEventName,
                revenue,
                currencyCode ?: "USD",
                hashMapOf(
                    "ad_type" to when (adFormat) {
                        "inter", "open" -> "interstitial"
                        "reward", "rewarded_inter" -> "rewarded_video"
                        "native", "native_banner" -> "native"
                        "banner", "banner_inline", "banner_collapse" -> "banner"
                        else -> "unknown"
                    }
                )
            )
        }
    }

    /**
     * Java callers get this overload with fromApp fixed to false.
     */
    @JvmStatic
    @JvmName("trackEvent")
    fun trackEvent(eventName: String, vararg param: Pair<String, String>) {
        AnalyticsLogger.logEvent(eventName, false, *param)
    }

    /** The same event, for callers that say whether the app itself reports it. */
    @JvmStatic
    fun trackEvent(eventName: String, fromApp: Boolean, vararg param: Pair<String, String>) {
        AnalyticsLogger.logEvent(eventName, fromApp, *param)
    }

    /**
     * Logs an ad_track event with ad_action load and no try/catch around it. Time is the
     * wall-clock milliseconds since startTime; a start 1500 ms ago gives "1500".
     */
    @JvmStatic
    @JvmName("trackAdLoad")
    fun trackAdLoad(
        startTime: Long,
        priority: Int,
        adFormat: String,
        adUnit: String,
        adNetwork: String,
        adStatus: String,
        adUUID: String,
        vararg multiValue: Pair<String, String>
    ) {
        val pairs = mutableListOf<Pair<String, String>>()
        val elapsedTime = runCatching {
            System.currentTimeMillis() - startTime
        }.getOrNull()
        pairs.add("time" to (elapsedTime ?: 0L).toString())
        pairs.add("priority" to priority.toString())
        pairs.add("ad_network" to adNetwork)
        pairs.add("ad_unit_name" to adUnit)

        pairs.add("sub_ad_format" to adFormat)
        pairs.add("ad_format" to AdFormatMapper.toAdType(adFormat))
        pairs.add("ad_status" to adStatus)
        pairs.add("ad_action" to "load")
        pairs.add("ad_custom_id" to adUUID)

        // Caller pairs go after the fixed ones in the order given, so a repeated key appears twice
        // in the array handed to the logger.
        pairs.addAll(multiValue)
        AnalyticsLogger.logEvent(
            "ad_track",
            false,
            *pairs.toTypedArray()
        )
    }
}
