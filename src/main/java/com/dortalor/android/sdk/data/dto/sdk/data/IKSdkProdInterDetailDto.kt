package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep

/** The inter ad configuration of one screen. */
@Keep
data class IKSdkProdInterDetailDto(
    var screenName: String? = null,
    var adFormat: String? = null,
    var enable: Boolean? = null,
)
