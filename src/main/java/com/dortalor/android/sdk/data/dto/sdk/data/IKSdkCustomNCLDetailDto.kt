package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep

/** The custom native-ad screen configuration of one placement. */
@Keep
data class IKSdkCustomNCLDetailDto(
    var screenName: String? = null,
    var enable: Boolean? = null,
)
