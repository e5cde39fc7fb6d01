/*
 * Routes a purchase request by the locally stored purchase state, first tracking a "purchase"
 * analytics line that records the product id and the buy-multiple-time flag.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback

private fun purchasedLogMessage(productId: String, buyMultipleTime: Boolean): String =
    "productId=$productId, BuyMultipleTime=$buyMultipleTime isPurchased true"

private fun notPurchasedLogMessage(productId: String, buyMultipleTime: Boolean): String =
    "productId=$productId, BuyMultipleTime=$buyMultipleTime isPurchased false"

/**
 * Handles a purchase request for [productId]:
 *   - if already purchased:
 *       - buys it again when [buyMultipleTime] is set
 *       - else reports it through [callback]
 *   - else hands it to [AdManager.finishPurchase]
 */
internal suspend fun checkPurchaseState(
    productId: String,
    buyMultipleTime: Boolean,
    callback: PurchaseCallback?,
    activity: Activity,
) {
    val repository = AdManager.instance.billingRepository
    // A null repository or purchase store counts as not purchased, so the request goes on to
    // finishPurchase.
    val isPurchased = repository?.purchaseStore?.isPurchased(productId) ?: false

    if (isPurchased) {
        Analytics.track("purchase") { purchasedLogMessage(productId, buyMultipleTime) }

        if (buyMultipleTime) {
            // The repository is read again; if it is null here no flow starts and callback
            // receives no call. The handler gets buyMultipleTime, which is true on this branch.
            AdManager.instance.billingRepository?.launchPurchaseFlow(
                productId,
                PurchaseResultHandler(activity, productId, callback, buyMultipleTime)
            )
        } else {
            callback?.onAlreadyPurchased(productId)
        }
    } else {
        Analytics.track("purchase") { notPurchasedLogMessage(productId, buyMultipleTime) }

        AdManager.instance.finishPurchase(activity, productId, callback)
    }
}
