/*
 * Starts a subscription purchase for one product. It first asks the shared repository whether the
 * product is already bought and, if so, logs and tells the callback. Otherwise it logs, wraps the
 * callback in a PurchaseListenerAdapter, and runs ProductDetailsCoroutine with type "subs" on
 * Dispatchers.Default, suspending until that run returns.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback

internal class SubscriptionPurchaseLambda(
    private val productId: String,
    private val callback: PurchaseCallback?,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no repository this is false, and the let below is skipped as well, so only the
        // start log is written and the callback hears nothing.
        val isPurchased = BillingManager.repository?.let { manager ->
            manager.isPurchased(productId)
        } ?: false
        if (isPurchased) {
            BillingManager.log("subscribe") { alreadyPurchasedTag() }
            callback?.onProductAlreadyPurchased(productId)
        } else {
            BillingManager.log("subscribe") { startProcessTag() }
            BillingManager.repository?.let { manager ->
                val listener = PurchaseListenerAdapter(callback)
                withContext(Dispatchers.Default) {
                    ProductDetailsCoroutine(
                        owner = manager,
                        productId = productId,
                        productType = "subs",
                        callback = listener,
                        activity = activity
                    ).run()
                }
            }
        }
    }

    companion object {
        fun alreadyPurchasedTag() = " onProductAlreadyPurchased"
        fun startProcessTag() = "start process"
    }
}
