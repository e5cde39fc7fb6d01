/*
 * Picks an inline banner size: the width from ScreenSizeProvider divided by the density value,
 * kept at least 300, with a maximum height of 320. A zero density or any exception gives the
 * medium rectangle instead.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

class BannerAdSizeCoroutine(
    private val sizer: InlineBannerSizer,
    private val context: Context,
) {
    suspend operator fun invoke(scope: CoroutineScope): AdSize {
        return try {
            val (w, h) = ScreenSizeProvider.getScreenWidthAndDensity(context)
            if (h == 0F) AdSize.MEDIUM_RECTANGLE
            else {
                // Example: w 1080 and h 2.625 give 411, which is kept; w 720 and h 3 give 240,
                // which is raised to 300.
                val width = max((w / h).toInt(), 300)
                AdSize.getInlineAdaptiveBannerAdSize(
                    width,
                    320
                )
            }
        } catch (ex: Exception) {
            AdSize.MEDIUM_RECTANGLE
        }
    }
}
