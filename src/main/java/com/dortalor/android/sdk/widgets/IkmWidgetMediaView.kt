/*
 * Stores the scale type for the ad's media (center crop unless changed) and the adjust-view-bounds
 * flag, for the code that places media in this frame. The set methods only assign these properties
 * and touch no child view.
 */
package com.dortalor.android.sdk.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The media area of a native ad layout: the ad's image or video goes in it. */
open class IkmWidgetMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /** How the ad's image fills the area. */
    var scaleType: android.widget.ImageView.ScaleType = android.widget.ImageView.ScaleType.CENTER_CROP
    var adjustViewBounds = false

    fun setMediaScaleType(type: android.widget.ImageView.ScaleType) {
        scaleType = type
    }

    fun setMediaAdjustViewBounds(adjust: Boolean) {
        adjustViewBounds = adjust
    }
}
