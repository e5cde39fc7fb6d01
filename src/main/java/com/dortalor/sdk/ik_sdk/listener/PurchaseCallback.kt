/*
 * Purchase outcomes keyed by product id: three abstract events (success, failure with a billing
 * error, already owned). Five defaults forward the flows' other event names to them.
 */
package com.dortalor.sdk.ik_sdk.listener

import com.dortalor.android.sdk.data.dto.pub.IKBillingError

/** The outcome of a purchase the app started. */
interface PurchaseCallback {
    fun onBillingSuccess(productId: String)
    fun onBillingFail(productId: String, error: IKBillingError)
    fun onProductAlreadyPurchased(productId: String)

    // The names the purchase flows' files give these events.
    fun onPurchased(productId: String) = onBillingSuccess(productId)
    fun onProductPurchased(productId: String) = onBillingSuccess(productId)
    fun onPurchaseFailed(productId: String, error: IKBillingError) = onBillingFail(productId, error)
    fun onPurchaseError(productId: String, error: IKBillingError) = onBillingFail(productId, error)
    fun onAlreadyPurchased(productId: String) = onProductAlreadyPurchased(productId)
}
