/*
 * Passes a purchase result for one product to the owning BillingRepository. Success and error go
 * first to the repository's event handler, then to the optional resultCallback, then to the
 * listener registered for productId in owner.listeners, which is removed afterwards.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.tracking.BillingStateListener

class PurchaseResultForwarder(
    private val owner: BillingRepository,
    private val productId: String,
    private val purchaseInfo: PurchaseInfo,
    private val resultCallback: BillingStateListener?
) : PurchaseListener {

    override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo?) {
        // The event handler receives the purchase info this forwarder was created with
        owner.eventHandler?.onPurchaseSuccess(productId, this.purchaseInfo)
        resultCallback?.onPurchaseSuccess(purchaseInfo, productId)
        runCatching {
            owner.listeners[productId]?.onPurchaseSuccess(purchaseInfo, productId)
            // Removal happens only after the listener returns; an exception from either step is
            // swallowed and leaves the entry in place.
            owner.listeners.remove(productId)
        }
    }

    override fun onPurchaseError(error: IKSdkBillingErrorCode) {
        owner.eventHandler?.onBillingError(error, null)
        resultCallback?.onPurchaseFailed(productId, error)
        runCatching {
            owner.listeners[productId]?.onPurchaseFailed(
                productId, error
            )
            owner.listeners.remove(productId)
        }
    }
}
