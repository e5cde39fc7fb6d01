/*
 * Chains the two halves of a purchase query: success of the in-app step starts the subscription
 * query, and any error goes straight to the error listener.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.android.billingclient.api.BillingClient
import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode

/** After the in-app purchases are read, reads the subscriptions; [success] gets that result. */
class PurchaseQueryCallback(
    private val repository: BillingRepository,
    private val success: PurchaseListener,
    private val error: PurchaseListener
) : PurchaseListener {
    override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo?) {
        // The in-app PurchaseInfo is dropped here; success hears only what the subscription query
        // reports.
        repository.queryProducts(BillingClient.ProductType.SUBS, repository.subscriptionStore, success)
    }

    override fun onPurchaseError(error: IKSdkBillingErrorCode) {
        this.error.onPurchaseError(error)
    }
}
