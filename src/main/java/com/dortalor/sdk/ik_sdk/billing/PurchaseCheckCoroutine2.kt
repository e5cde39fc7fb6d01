/*
 * Decides how a product is loaded. If either store of the repository already reports the id,
 * loadProduct is called directly. Otherwise the callback objects are chained and an in-app product
 * query is started.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.sdk.ik_sdk.tracking.BillingStateListener
import kotlinx.coroutines.CoroutineScope

class PurchaseCheckCoroutine2(
    private val billingRepository: BillingRepository,
    private val productId: String,
    private val resultListener: BillingStateListener?
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        // A product already known to either checker goes straight to loadProduct.
        if (!billingRepository.inAppStore.isPurchased(productId)) {
            if (!billingRepository.subscriptionStore.isPurchased(productId)) {
                // Product is not known yet: query the in-app products first
                val callbackHandler = PurchaseCallbackHandler(
                    coroutineScope,
                    billingRepository,
                    productId,
                    resultListener
                )
                // The success and error callbacks share one handler, which holds the scope and the
                // result listener.
                val successCallback = PurchaseSuccessCallback(
                    billingRepository,
                    callbackHandler
                )
                val errorCallback = PurchaseErrorCallback(
                    billingRepository,
                    callbackHandler
                )
                // The query callback routes the query result to the success or the error path.
                val queryCallback = PurchaseQueryCallback(
                    billingRepository,
                    successCallback,
                    errorCallback
                )
                val inAppChecker = billingRepository.inAppStore
                billingRepository.queryProducts("inapp", inAppChecker, queryCallback)
                // Returning here means loadProduct is not called on this path, so later steps rest
                // with the callbacks.
                return
            }
        }
        billingRepository.loadProduct(productId, resultListener)
    }
}
