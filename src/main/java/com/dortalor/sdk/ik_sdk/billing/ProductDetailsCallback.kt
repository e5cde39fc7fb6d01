/*
 * Declares the two outcomes of a product-details request: a list of store details, which may be
 * null, or a billing error.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.android.sdk.data.dto.pub.IKBillingError

/** Receives the store's details of the products asked for, or why they could not be read. */
interface ProductDetailsCallback {
    fun onSuccess(products: List<SdkProductDetails>?)
    fun onError(error: IKBillingError)
}
