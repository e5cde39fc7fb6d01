/*
 * Computes a banner AdSize from ScreenSizeProvider's two values, falling back to a medium
 * rectangle when the second value is zero or anything throws.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider

class AdaptiveBannerSizeLambda(
    private val sizer: AdLoaderCore,
    private val context: Context,
) {
    fun invoke(): AdSize {
        var result = AdSize.MEDIUM_RECTANGLE
        try {

            val (wInt, hFloat) = ScreenSizeProvider.screenSize(context)
            val w = wInt.toInt()
            val h = hFloat.toFloat()
            if (h != 0f) {
                // The width is the integer quotient raised to at least 300, with height capped at
                // 250: 1080 over 2.75 gives 392, and 600 over 3 gives 300.
                val heightRatio = (w / h).toInt()
                val validHeightRatio = if (heightRatio < 300) 300 else heightRatio
                result = AdSize.getInlineAdaptiveBannerAdSize(validHeightRatio, 250)

            }
        } catch (e: Exception) {
            // ignored
        }
        return result

    }
}
