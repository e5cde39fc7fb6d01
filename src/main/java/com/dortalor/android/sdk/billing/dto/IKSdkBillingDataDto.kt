package com.dortalor.android.sdk.billing.dto

/** One premium plan of a premium screen's configuration. */
data class IKSdkBillingDataDto(
    var position: String? = null,
    var productId: String? = null,
    var title: String? = null,
    var description: String? = null,
)
