/*
 * Picks a Google Mobile Ads AdSize for an inline banner from the size config that AdDataRepository
 * stores under a key. getAdSizeForKey hands off to resolveAdSizeForType, which reads the config's
 * adType and builds a size from its width and height. A missing config, a null or unknown type, a
 * zero value or a thrown exception falls back to calculateInlineAdSize. The exception is a zero
 * screen density inside the manual_width or manual_height branch, which returns AdSize.BANNER.
 * Screen pixels are divided by density to get dp, and the size work runs on Dispatchers.Default.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdSizeDto
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BannerInlineAdSizer : AdManagerAdapter() {

    init { adType = "banner_inline" }

    /**
     * Builds an anchored adaptive banner as wide as the screen in dp, used by the "normal" type;
     * for example 1080 px at density 2.625 gives 411 dp.
     */
    suspend fun calculateAdSize(context: Context): AdSize {
        return withContext(Dispatchers.Default) {
            val (screenWidth, density) = ScreenSizeProvider.getScreenSizeAndDensity(context)
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                (screenWidth / density).toInt()
            )
        }
    }

    /**
     * Serves as the shared fallback for every unresolved case in resolveAdSizeForType.
     */
    suspend fun calculateInlineAdSize(context: Context): AdSize {
        return withContext(Dispatchers.Default) {
            // Uses the first value of getScreenSizeAndDensity converted by density as the width
            // and 60 as the maximum height.
            val (screenWidth, density) = ScreenSizeProvider.getScreenSizeAndDensity(context)
            AdSize.getInlineAdaptiveBannerAdSize(
                (screenWidth / density).toInt(),
                60
            )
        }
    }

    override suspend fun getAdSizeForKey(context: Context, key: String): AdSize {
        return resolveAdSizeForType(key,context)
    }

    suspend fun resolveAdSizeForType(type: String, context: Context): AdSize {
        return fetchAdSize(type)?.let { dto ->
            val adType = dto.adType ?: return calculateInlineAdSize(context)
            try {
                // Unknown types yield null, and the elvis after the catch turns that into the
                // inline fallback.
                when (adType) {
                    "adaptive" -> calculateInlineAdSize(context)
                    "manual_width" -> {
                        // A missing width counts as 0, which means no usable width, so the default
                        // inline size is used.
                        val width = dto.width ?: 0
                        if (width == 0) {
                            calculateInlineAdSize(context)
                        } else {
                            runCatching {
                                val (screenWidth, density) = ScreenSizeProvider.getScreenSizeAndDensity(context)

                                // A zero density gives a fixed BANNER instead of a divide by zero;
                                // otherwise the width is read as pixels, so 600 at density 2.0
                                // gives 300 dp, while 10 or less uses the screen width.
                                if (density == 0f) AdSize.BANNER
                                else {
                                    // Widths of 10 or less fall back to the screen width
                                    AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, ((if(width>10){width}else{screenWidth}) / density).toInt())
                                }
                            }.getOrNull() ?: calculateInlineAdSize(context)
                        }
                    }

                    "manual_height" -> {
                        // The configured height is passed unchanged as the maximum height in dp,
                        // and the width is always the full screen width.
                        val height = dto.height ?: 0
                        if (height == 0) {
                            calculateInlineAdSize(context)
                        } else {
                            runCatching {
                                val (screenWidth, density) = ScreenSizeProvider.getScreenSizeAndDensity(context)

                                if (density == 0f) AdSize.BANNER
                                else {
                                    AdSize.getInlineAdaptiveBannerAdSize((screenWidth / density).toInt(), height)
                                }
                            }.getOrNull() ?: calculateInlineAdSize(context)
                        }
                    }

                    "manual" -> {
                        val width = dto.width ?: 0
                        val height = dto.height ?: 0
                        // Unlike the other manual types, both values go to the SDK as given, with
                        // no density conversion, and either being 0 falls back.
                        if (width == 0 || height == 0) {
                            calculateInlineAdSize(context)
                        } else {
                            AdSize.getInlineAdaptiveBannerAdSize(width, height)
                        }
                    }

                    "normal" -> {
                        calculateAdSize(context)
                    }

                    else -> null
                }
            } catch (e: Exception) {
                // Any exception thrown in a branch falls back to the inline size instead of
                // reaching the caller.
                calculateInlineAdSize(context)
            } ?: calculateInlineAdSize(context)
        } ?: run {
            // Reached when there is no config at all, either because the key was null or because
            // the repository had no widget detail for it.
            calculateInlineAdSize(context)
        }
    }

    /**
     * A null key returns null without querying the repository.
     */
    suspend fun fetchAdSize(key: String?): IKAdSizeDto? {
        if (key == null) return null
        return AdDataRepository.getProdWidgetDetail(key)?.adSize
    }
}
