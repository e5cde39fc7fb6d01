/*
 * Picks an AdMob inline adaptive banner size by converting the screen's pixel width into
 * density-independent units.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher

// Inline adaptive banner size for the screen width; falls back to a medium rectangle.
internal fun adaptiveBannerSize(loader: AdLoaderCore, context: Context): AdSize {
    return try {
        val (width, density) = ScreenSizeProvider.screenWidthAndDensity(context)
        // A zero density would make the width division invalid, so it takes the fallback size
        // instead.
        if (density == 0f) {
            AdSize.MEDIUM_RECTANGLE
        } else {
            // For example, 1080 px at density 2.625 gives 411.4, which is truncated to 411.
            val adWidth = (width / density).toInt()
            LogDispatcher.logDebug("BannerInline") { "adaptiveSize,adWidth=$adWidth" }
            AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, adWidth)
        }
    } catch (e: Exception) {
        AdSize.MEDIUM_RECTANGLE
    }
}
