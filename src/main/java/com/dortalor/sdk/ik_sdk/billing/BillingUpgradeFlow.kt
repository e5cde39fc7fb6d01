/*
 * Starts a subscription upgrade purchase for productId. The product id is recorded on the billing
 * repository first. When the purchase token is blank, the flow checks whether the billing client
 * supports subscription updates and reports BILLING_UPGRADE_NOT_VALID through the listener if it
 * does not. Otherwise the product query and launch are handed to QueryProductCoroutine on the
 * Default dispatcher.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback
import com.android.billingclient.api.BillingClient
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BillingUpgradeFlow(
    private val activity: Activity,
    private val purchaseToken: String,
    private val productId: String,
    private val callback: PurchaseCallback
) {
    suspend fun start() {
        val analytics = BillingManager.analytics
        val billingRepository = analytics.billingRepository
        // Without a repository the flow returns quietly, and the callback is never invoked.
        if (billingRepository == null) return
        val purchaseResultListener = PurchaseResultListener2(callback)
        billingRepository.upgradeProductId = productId
        var canUpgrade = true
        // The support check runs only for a blank token; a non-blank token goes straight to the
        // query.
        if (purchaseToken.isBlank()) {
            // The support check result is cached once it has been confirmed
            if (!billingRepository.subscriptionUpdateSupported) {
                // Starts as false, so a client that is not ready or a null billingClient counts as
                // unsupported.
                canUpgrade = false
                val billingClient = billingRepository.billingClient
                if (billingRepository.isReady() && billingClient != null) {
                    val subscriptionsUpdate = billingClient.isFeatureSupported("subscriptionsUpdate")
                    if (subscriptionsUpdate.responseCode == BillingClient.BillingResponseCode.OK) {
                        canUpgrade = true
                    }
                }
                // Only a true result stops later calls from asking the client again; a false
                // result is checked anew next time.
                billingRepository.subscriptionUpdateSupported = canUpgrade
            }
            if (!canUpgrade) {
                purchaseResultListener.onPurchaseFailed(
                    productId,
                    IKSdkBillingErrorCode.BILLING_UPGRADE_NOT_VALID
                )
                return
            }
        }
        // The query runs off the caller's dispatcher, and start suspends until it finishes.
        withContext(Dispatchers.Default) {
            QueryProductCoroutine(
                billingRepository,
                productId,
                purchaseResultListener,
                activity,
                purchaseToken
            ).run()
        }
    }
}
