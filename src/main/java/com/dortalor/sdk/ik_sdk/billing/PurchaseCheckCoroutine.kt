/*
 * Decides whether to start a purchase: if the billing repository reports the product as purchased,
 * it logs and notifies the callback; otherwise it logs and launches the purchase through
 * AdManager.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback

class PurchaseCheckCoroutine(
    private val productId: String,
    private val callback: PurchaseCallback?,
    private val activity: Activity
) {
    suspend fun run() {
        // A missing billing manager or repository makes the comparison false, so the purchase is
        // launched.
        val isPurchased = AdManager.instance.billingManager?.repository?.isPurchased(productId) == true
        if (isPurchased) {
            Analytics.log("purchase") { alreadyPurchasedMessage(productId) }
            callback?.onAlreadyPurchased(productId)
        } else {
            Analytics.log("purchase") { handlePurchaseMessage(productId) }
            AdManager.instance.launchPurchase(activity, productId = productId, callback)
        }
    }

    companion object {
        /** productId=$productId onProductAlreadyPurchased */
        fun alreadyPurchasedMessage(productId: String): String =
            "productId=$productId onProductAlreadyPurchased"

        /** productId=$productId handlePurchase */
        fun handlePurchaseMessage(productId: String): String =
            "productId=$productId handlePurchase"
    }
}
