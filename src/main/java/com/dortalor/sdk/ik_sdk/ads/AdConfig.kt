/*
 * Every setting is read anew from the shared AdConfigCache map on each access, so a refreshed map
 * takes effect at once. Each value falls back to a fixed default when its key is missing or holds
 * the wrong type.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.adjust.sdk.AdjustConfig
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto
import com.dortalor.sdk.ik_sdk.config.AdConfigCache

/**
 * The SDK's settings from the remote "other" configuration ([AdConfigCache.configMap]), with the
 * values the SDK uses while none were fetched.
 */
object AdConfig {
    /** Time (ms) a show waits for an ad still loading. */
    const val REQ_AD_TIMEOUT = 5_000L

    /**
     * Read through the getter on every access, so each property below sees the cache's current
     * map.
     */
    val configMap: HashMap<Any?, Any?> get() = AdConfigCache.configMap

    /** Per-format backup ad units, as JSON texts keyed by format name. */
    val ids: Map<String, String?>
        get() = configMap.entries.mapNotNull { (key, value) -> (key as? String)?.let { it to (value as? String) } }.toMap()

    /**
     * A missing or non-Boolean sdk_enable counts as enabled. For example, the string "false" still
     * gives true.
     */
    val isEnabled: Boolean get() = configMap["sdk_enable"] as? Boolean ?: true
    val isCampaignTrackingEnabled: Boolean get() = configMap["campaign_tracking"] as? Boolean ?: false
    /**
     * Any Number is accepted: an Int 2500 gives 2500L, and a Double 2500.9 is truncated to 2500L.
     * A missing key gives 3000 ms.
     */
    val showTimeoutMs: Long get() = (configMap["show_timeout_ms"] as? Number)?.toLong() ?: 3_000L
    val reducePixelRevenue: Boolean get() = configMap["reduce_pixel_revenue"] as? Boolean ?: false
    val adjustAppToken: String get() = configMap["adjust_app_token"] as? String ?: ""
    /**
     * This is always the Adjust production environment, whatever the map holds.
     */
    val adjustEnvironment: String get() = AdjustConfig.ENVIRONMENT_PRODUCTION
    val revenueEventName: String get() = configMap["revenue_event"] as? String ?: "ik_ad_revenue"
    val subscribedRevenueEventName: String get() = configMap["revenue_event_subs"] as? String ?: "ik_ad_revenue_subs"
    val totalRevenueEventName: String get() = configMap["total_revenue_event"] as? String ?: "ik_total_ad_revenue"
    val adRevenueEventName: String get() = configMap["ad_revenue_event"] as? String ?: "ad_revenue"

    /** The first-ad settings used until the remote configuration gives its own: an app-open ad. */
    fun getFirstAdDto(): IKSdkFirstAdDto = IKSdkFirstAdDto(adsFormat = IKAdFormat.OPEN.value)
}
