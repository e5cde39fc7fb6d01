/*
 * Starts a purchase of productId via BillingManager.repository.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback

suspend fun buyMultipleTime(productId: String, activity: Activity, callback: PurchaseCallback) {
    // When repository is null, nothing runs and callback is never called.
    BillingManager.repository?.purchaseProduct(
        productId = productId,
        callback = PurchaseCallbackAdapter(activity, productId, callback)
    )
}
