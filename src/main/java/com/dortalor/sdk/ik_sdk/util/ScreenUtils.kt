/*
 * Reads the width and then the height from the context's current display metrics, converted to
 * Float.
 */
package com.dortalor.sdk.ik_sdk.util

import android.content.Context

/** The screen's size in pixels. */
object ScreenUtils {
    fun getScreenSize(context: Context): Pair<Float, Float> {
        val metrics = context.resources.displayMetrics
        return Pair(metrics.widthPixels.toFloat(), metrics.heightPixels.toFloat())
    }
}
