/*
 * Runs the billing start-up step. It reads a boolean on the IO dispatcher for the cached purchase
 * token. While that value is false, it re-queries in-app products, stores true and raises
 * onPurchaseHistoryRestored. It always sets isReady and ends with onBillingInitialized.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.android.billingclient.api.BillingClient
import com.dortalor.sdk.ik_sdk.coroutine.BooleanConfigReader
import com.dortalor.sdk.ik_sdk.coroutine.BooleanConfigSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BillingInitLambda(
    private val billingManager: BillingRepository
) {
    suspend fun run() {
        val purchaseToken = billingManager.cachedPurchaseToken()
        // The negation means the product query and restore callback run only while
        // BooleanConfigReader yields false; false is also the value passed as its second argument.
        val shouldProceed = !withContext(Dispatchers.IO) { BooleanConfigReader(purchaseToken, false) }
        if (shouldProceed) {
            val successCallback = PurchaseSuccessCallback(billingManager)
            val errorCallback = PurchaseErrorCallback(billingManager)
            val queryCallback = PurchaseQueryCallback(billingManager, successCallback, errorCallback)
            billingManager.queryProducts(
                BillingClient.SkuType.INAPP,
                billingManager.inAppStore,
                queryCallback
            )
        }
        billingManager.isReady = true
        if (shouldProceed) {
            // Storing true turns the restore path off for later runs that read the same key. The
            // key is fetched again through cachedPurchaseToken() rather than reusing
            // purchaseToken.
            withContext(Dispatchers.IO) { BooleanConfigSaver(billingManager.cachedPurchaseToken(), true) }
            billingManager.eventHandler?.onPurchaseHistoryRestored()
        }
        // This fires on every run, after onPurchaseHistoryRestored when that one fires.
        billingManager.eventHandler?.onBillingInitialized()
    }
}
