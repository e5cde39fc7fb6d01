/*
 * Converts internal ad format keys into the ad type names they are reported under, with a fallback
 * for unknown keys.
 */
package com.dortalor.sdk.ik_sdk.startup

/**
 * Several formats share one type. For example, banner_collapse_c2 and native_full both report as
 * native, and any unlisted format reports as other.
 */
internal object AdFormatMapper {
    // Maps an internal ad format to the ad type name it is reported under
    fun toAdType(adFormat: String): String = when (adFormat) {
        "banner" -> "banner"
        "rewarded_inter" -> "rewarded_video"
        "native_banner" -> "native"
        "native" -> "native"
        "reward" -> "rewarded_video"
        "open" -> "open_Ad"
        "inter" -> "interstitial"
        "banner_collapse" -> "banner"
        "banner_collapse_c1" -> "banner"
        "banner_collapse_c2" -> "native"
        "banner_inline" -> "banner"
        "audio_icon" -> "audio"
        "native_full" -> "native"
        "banner_collapse_c1_bn" -> "banner"
        "banner_collapse_c1_il" -> "banner"
        else -> "other"
    }
}
