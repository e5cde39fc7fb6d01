/*
 * Reports a purchase either as success with the product's id, or as failure with a billing error.
 */
package com.dortalor.sdk.ik_sdk.listener

import com.dortalor.android.sdk.data.dto.pub.IKBillingError

/** Told of a purchase of the app's products, or of a billing error. */
interface BillingEventListener {
    fun onSuccess(productId: String)
    fun onError(error: IKBillingError)
}
