/*
 * Wraps one productId and productType into a single-element list and merges it through
 * IapPackageManager.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.data.dto.pub.SdkIapPackageDto

suspend fun mergeIapPackage(productId: String, productType: String) {
    val iapPackages = listOf(
        SdkIapPackageDto(
            productId,
            productType
        )
    )
    IapPackageManager.mergeIapPackages(packages = iapPackages)
}
