package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listeners.PurchaseCallback

internal class SubscriptionPurchaseLambda(
    private val productId: String,
    private val callback: PurchaseCallback?,
    private val activity: Activity
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no billingManager the product counts as not purchased, and the else branch then
        // does nothing either.
        val isPurchased = AdManager.instance.billingManager?.let { manager ->
            manager.purchaseStore.isPurchased(productId)
        } ?: false
        if (isPurchased) {
            AdManager.instance.log("subscribe") { alreadyPurchasedTag() }
            // Already owned: only the callback is told and no purchase flow starts.
            callback?.onProductAlreadyPurchased(productId)
        } else {
            AdManager.instance.log("subscribe") { startProcessTag() }
            AdManager.instance.billingManager?.let { manager ->
                val listener = PurchaseListenerAdapter(callback)
                // ProductDetailsCoroutine runs as the block on Dispatchers.Default for the "subs"
                // type; invoke suspends until it completes.
                withContext(
                    Dispatchers.Default,
                    ProductDetailsCoroutine(
                        manager = manager,
                        productId = productId,
                        productType = "subs",
                        listener = listener,
                        activity = activity
                    )
                )
            }
        }
    }

    companion object {
        fun alreadyPurchasedTag() = " onProductAlreadyPurchased"
        fun startProcessTag() = "start process"
    }
}
