/*
 * Picks the AdSize for an inline banner from the prod widget config of an ad unit. getInlineAdSize
 * reads the size entry through getWidgetAdSize and branches on its type string. It turns width and
 * height values into adaptive or fixed sizes. A missing config, a missing or unknown type, a zero
 * dimension or a thrown exception falls back to getBannerSize. Screen measurements and SDK size
 * lookups run on Dispatchers.Default.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.content.Context
import android.content.res.Configuration
import com.google.android.gms.ads.AdSize
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdSizeDto
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Inline banner size helper.
 *
 * Computes inline banner sizes from an ad unit id (prod widget config).
 */
class InlineBannerSizer : AdLoaderCore() {
    init { adType = "banner_inline" }

    suspend fun getScreenSize(context: Context): AdSize {
        return withContext(Dispatchers.Default) {
            val (width, _) = ScreenSizeProvider.getScreenSizeAndDensity(context)
            // In landscape the pixel width is converted to dp, for example 2400 px at density 3.0
            // gives 800 dp. In portrait the fixed medium rectangle is used whatever the width.
            val size = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val density = context.resources.displayMetrics.density
                AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                    context, (width / density).toInt()
                )
            } else {
                AdSize.MEDIUM_RECTANGLE
            }
            size
        }
    }

    suspend fun getAdaptiveSize(context: Context): AdSize {
        return withContext(Dispatchers.Default) {
            val adaptiveSize = getAdaptiveBannerSizeAsync(context)
            adaptiveSize
        }
    }

    /** Fallback inline size used when no widget config applies. */
    suspend fun getBannerSize(context: Context): AdSize {
        return withContext(Dispatchers.Default) {
            getAdaptiveBannerSizeAsyncV2(context)
        }
    }

    override suspend fun getInlineAdSize(context: Context, adUnitId: String?): AdSize {
        val widget = getWidgetAdSize(adUnitId) ?: return getBannerSize(context)
        val normalized = (widget.adType ?: return getBannerSize(context))
        // A missing width or height becomes 0, which the manual branches treat as unset and answer
        // with the fallback size.
        val w = widget.width ?: 0
        val h = widget.height ?: 0

        return try {
            when (normalized) {
                "normal" -> {
                    getAdaptiveSize(context)
                }

                "manual_width" -> {
                    if (w == 0) {
                        getBannerSize(context)
                    } else {
                        runCatching {
                            val (screenWidthPx, density) = ScreenSizeProvider.getScreenSizeAndDensity(context)
                            // This guard keeps the pixel-to-dp division below from dividing by
                            // zero.
                            if (density == 0f) return@runCatching AdSize.MEDIUM_RECTANGLE
                            // Widths of 10 or less fall back to the screen width
                            val widthPx = if (w > 10) w else screenWidthPx
                            // Here w is treated as pixels and divided by density, for example 1080
                            // px at density 2.75 gives 392 dp after truncation.
                            AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, (widthPx / density).toInt())
                        }.getOrNull() ?: getBannerSize(context)
                    }
                }

                "manual_height" -> {
                    if (h == 0) {
                        getBannerSize(context)
                    } else {
                        runCatching {
                            val (screenWidthPx, density) = ScreenSizeProvider.getScreenSizeAndDensity(context)
                            if (density == 0f) return@runCatching AdSize.MEDIUM_RECTANGLE
                            val screenWidthDp = (screenWidthPx / density).toInt()
                            // The width is always the full screen width in dp, and the configured
                            // height h is passed through unchanged as the maximum height.
                            AdSize.getInlineAdaptiveBannerAdSize(screenWidthDp, h)
                        }.getOrNull() ?: getBannerSize(context)
                    }
                }

                "manual" -> {
                    // Unlike the manual_width branch, w and h go to the SDK exactly as configured,
                    // with no density division.
                    if (w == 0 || h == 0) getBannerSize(context) else AdSize.getInlineAdaptiveBannerAdSize(w, h)
                }

                "adaptive" -> getBannerSize(context)
                "normal_cl" -> getScreenSize(context)
                else -> getBannerSize(context)
            }
        } catch (e: Exception) {
            getBannerSize(context)
        }
    }

    suspend fun getWidgetAdSize(adUnitId: String?): IKAdSizeDto? {
        if (adUnitId == null) return null
        // A null id or a missing prod widget detail yields null, which getInlineAdSize answers
        // with getBannerSize.
        val cfg = AdDataRepository.getProdWidgetDetail(adUnitId) ?: return null
        return cfg.adSize
    }
}
