package com.dortalor.android.sdk.data.dto.pub

import androidx.annotation.Keep

/** A product the user owns: its id and its type ("subscription" or "inapp"). */
@Keep
data class SdkIapPackageDto(
    var productId: String? = null,
    var productType: String? = null,
)
