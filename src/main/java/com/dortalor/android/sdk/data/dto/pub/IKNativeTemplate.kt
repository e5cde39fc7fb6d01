/*
 * Chooses between two native ad layouts, normal or banner-sized.
 */
package com.dortalor.android.sdk.data.dto.pub

/** Layout a widget ad view inflates for a native ad: the full card or the banner-sized strip. */
enum class IKNativeTemplate {
    NORMAL_LAYOUT,
    BANNER_LAYOUT,
}
