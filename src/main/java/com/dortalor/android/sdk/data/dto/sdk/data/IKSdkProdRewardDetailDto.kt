package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep

/** The reward ad configuration of one screen. */
@Keep
data class IKSdkProdRewardDetailDto(
    var screenName: String? = null,
    var adFormat: String? = null,
    var enable: Boolean? = null,
)
