package com.dortalor.android.sdk.billing.dto

/** A product's price as the store lists it: [priceText] formatted, [priceValue] in [currency]. */
data class SdkProductDetails(
    val productId: String,
    val priceText: String?,
    val priceValue: Double,
    val currency: String?,
)
