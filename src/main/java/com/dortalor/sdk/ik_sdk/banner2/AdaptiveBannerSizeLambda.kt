/*
 * Works out an anchored adaptive banner size for the current orientation from the owner's screen
 * width and scale, and returns AdSize.BANNER if anything throws.
 */
package com.dortalor.sdk.ik_sdk.banner2

import android.content.Context
import com.google.android.gms.ads.AdSize
import kotlinx.coroutines.CoroutineScope

internal class AdaptiveBannerSizeLambda(
    private val owner: ScreenSizeProvider,
    private val context: Context,
) {
    suspend fun invoke(scope: CoroutineScope): AdSize {
        return try {
            val (screenWidth, scale) = owner.screenSizeOf(context)
            // A width of 1080 with scale 2.5 gives 432. A zero in either value uses
            // AdSize.FULL_WIDTH instead, which avoids dividing by zero.
            val density = if (screenWidth == 0 || scale == 0f) {
                AdSize.FULL_WIDTH
            } else {
                (screenWidth / scale).toInt()
            }
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, density)
        } catch (e: Exception) {
            AdSize.BANNER
        }
    }
}
