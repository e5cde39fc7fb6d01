package com.dortalor.sdk.ik_sdk.billing

import com.android.billingclient.api.BillingClient
import com.dortalor.sdk.ik_sdk.coroutine.PurchaseSyncer
import com.dortalor.sdk.ik_sdk.coroutine.PurchaseVerifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BillingInitLambda(
    private val billingManager: BillingManager
) {
    suspend fun run() {
        val purchaseToken = billingManager.cachedPurchaseToken()
        // A true verifier result skips the product query and the history sync.
        val shouldProceed = !withContext(Dispatchers.IO, PurchaseVerifier(purchaseToken))
        if (shouldProceed) {
            val successCallback = PurchaseSuccessCallback(billingManager)
            val errorCallback = PurchaseErrorCallback(billingManager)
            val queryCallback = PurchaseQueryCallback(billingManager, successCallback, errorCallback)
            billingManager.queryProducts(
                BillingClient.SkuType.INAPP,
                billingManager.productIds,
                queryCallback
            )
        }
        // Marked ready before the sync, so readiness does not wait for history restore.
        billingManager.isReady = true
        if (shouldProceed) {
            // Reads the cached token again instead of reusing the one checked above.
            withContext(Dispatchers.IO, PurchaseSyncer(billingManager.cachedPurchaseToken()))
            billingManager.eventHandler?.onPurchaseHistoryRestored()
        }
        // Called on both paths, and always after isReady is set.
        billingManager.eventHandler?.onBillingInitialized()
    }
}
