/*
 * Forwards a purchase query's result to an optional listener, reporting an error to the repository
 * first. With a null listener, success does nothing and an error is only reported.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode

/** Ends a purchase query: tells [listener], and reports a failed query as a billing error. */
class PurchaseSuccessCallback(
    private val repository: BillingRepository,
    private val listener: PurchaseListener? = null
) : PurchaseListener {
    override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo?) {
        listener?.onPurchaseSuccess(purchaseInfo)
    }

    override fun onPurchaseError(error: IKSdkBillingErrorCode) {
        // The report happens before the listener call and whether or not a listener exists.
        repository.reportError(error, null)
        listener?.onPurchaseError(error)
    }
}

/** The in-app step of the same query ends the same way. */
typealias PurchaseErrorCallback = PurchaseSuccessCallback
