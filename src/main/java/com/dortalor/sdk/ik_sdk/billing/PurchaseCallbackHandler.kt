/*
 * Turns purchase outcomes into background work on the given scope. A success runs
 * PurchaseVerifyLambda to load the product through the repository, and an error runs
 * ProductRequestCoroutine.request(); both report to the optional state listener.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class PurchaseCallbackHandler(
    private val scope: CoroutineScope,
    private val repository: BillingRepository,
    private val productId: String,
    private val callback: com.dortalor.sdk.ik_sdk.tracking.BillingStateListener?
) : PurchaseListener {
    override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo?) {
        // Passing a fresh SupervisorJob makes it the parent, so cancelling the scope's own Job
        // does not cancel this coroutine.
        scope.launch(SupervisorJob()) {
            PurchaseVerifyLambda(repository, productId, callback).invoke(this)
        }
    }

    override fun onPurchaseError(error: IKSdkBillingErrorCode) {
        scope.launch(SupervisorJob()) {
            ProductRequestCoroutine(callback, productId, repository).request()
        }
    }
}
