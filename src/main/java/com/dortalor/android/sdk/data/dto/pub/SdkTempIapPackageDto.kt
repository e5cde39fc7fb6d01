package com.dortalor.android.sdk.data.dto.pub

import androidx.annotation.Keep

/** The last purchase found in the purchase history, with the time it was found. */
@Keep
data class SdkTempIapPackageDto(
    var productId: String? = null,
    var productType: String? = null,
    var time: Long = 0L,
)
