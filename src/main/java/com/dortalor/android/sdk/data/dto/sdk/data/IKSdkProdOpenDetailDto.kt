package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep

/** The open ad configuration of one screen. */
@Keep
data class IKSdkProdOpenDetailDto(
    var screenName: String? = null,
    var adFormat: String? = null,
    var enable: Boolean? = null,
)
