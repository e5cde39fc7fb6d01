package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep

/** The size a banner placement asks for: a named type or a width and height in dp. */
@Keep
data class IKAdSizeDto(
    var adType: String? = null,
    var width: Int? = null,
    var height: Int? = null,
)
