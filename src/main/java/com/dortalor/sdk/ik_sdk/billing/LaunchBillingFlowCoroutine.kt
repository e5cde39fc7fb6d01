/*
 * Launches a Play Billing purchase flow for the first given product through the repository's
 * billing client, and runs a purchase check when Billing reports the item is already owned.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.dortalor.sdk.ik_sdk.tracking.BillingStateListener
import kotlinx.coroutines.coroutineScope

class LaunchBillingFlowCoroutine(
    private val productDetailsList: List<ProductDetails>,
    private val productType: String,
    private val billingWrapper: BillingRepository,
    private val activity: Activity,
    private val listener: BillingStateListener?
) {
    suspend fun run() {
        // This throws on an empty list, and only the first product is bought.
        val productDetails = productDetailsList.first()
        val productId = productDetails.productId
        val offerToken =
            productDetails.subscriptionOfferDetails?.getOrNull(0)?.offerToken ?: ""
        // The offer token is attached only for subscriptions whose first offer has a non-empty
        // token; in-app products get their details alone.
        val productList = if (productType == BillingClient.ProductType.SUBS && offerToken.isNotEmpty()) {
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )
        } else {
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )
        }
        val billingParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productList)
            .build()

        // This is null when the repository has no client, which also skips the owned check below.
        val flowResult = billingWrapper.billingClient?.launchBillingFlow(activity, billingParams)

        if (flowResult?.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Waits for the check's child coroutines before run returns.
            coroutineScope {
                PurchaseCheckCoroutine2(billingWrapper, productId, listener).run(this)
            }
        }
    }
}
