/*
 * Starts a subscription purchase for one product: query checks the connection and the id,
 * registers the callback under the product id, records a pending "subs:" key, then asks Play
 * Billing for product details. handleProductDetails receives that answer in the billing callback
 * and builds flow params with the first offer token. When a previous purchase token is known, it
 * also adds subscription replacement params, then launches the billing flow. An already-owned
 * result hands over to PurchaseCheckCoroutine2, and an empty details list fails the listener
 * stored under the key and removes it.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.tracking.BillingStateListener
import java.util.UUID
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class QueryProductCoroutine(
    private val repository: BillingRepository,
    private val productId: String,
    private val callback: PurchaseResultListener2,
    private val activity: Activity,
    private val productType: String
) {
    suspend fun run() = query()

    suspend fun query(): Boolean {
        // Fails fast when disconnected or when productId is empty; a reconnect is started when
        // disconnected, but this request is reported as BILLING_PRODUCT_NOT_FOUND and returns
        // false rather than waiting.
        if (!repository.isConnected() || TextUtils.isEmpty(productId) || TextUtils.isEmpty("subs")) {
            if (!repository.isConnected()) {
                repository.startConnection()
            }
            callback.onPurchaseFailed(
                productId = productId,
                error = IKSdkBillingErrorCode.BILLING_PRODUCT_NOT_FOUND
            )
            return false
        } else {
            try {
                // runCatching swallows a failed registration, so the flow goes on without a stored
                // listener.
                runCatching {
                    repository.listeners.put(productId, callback)
                }
                val key = "subs:$productId"
                // The literal comparison is false, so finalKey equals key: productId "p" records
                // "subs:p" with no UUID suffix.
                val finalKey = if ("subs" != "subs") {
                    "$key:${UUID.randomUUID()}"
                } else {
                    key
                }
                repository.recordPendingPurchase(finalKey)
            } catch (error: Exception) {
                // A failure recording the pending key goes to notifyError only;
                // callback.onPurchaseFailed is not called.
                repository.notifyError(IKSdkBillingErrorCode.BILLING_ERROR_OTHER_ERROR, error)
                return false
            }
        }

        try {
            // The query always uses the "subs" type whatever productType holds; productType only
            // affects the offer token later.
            val productList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("subs")
                    .build()
            )
            val paramsBuilder = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)

            // true means the query was handed off, not that the purchase finished; a null
            // billingClient sends nothing but still returns true. replacementMode 5 is passed
            // through unchanged to SubscriptionUpdateParams.
            repository.billingClient?.queryProductDetailsAsync(
                paramsBuilder.build()
            ) { billingResult, productDetailsList ->
                handleProductDetails(
                    repository = repository,
                    activity = activity,
                    productType = productType,
                    productId = productId,
                    replacementMode = 5,
                    listener = callback,
                    listenerKey = productId,
                    billingResult = billingResult,
                    productDetailsList = productDetailsList
                )
            }
            return true
        } catch (error: Exception) {
            repository.notifyError(IKSdkBillingErrorCode.BILLING_ERROR_OTHER_ERROR, error)
            return false
        }
    }

    companion object {
        internal fun handleProductDetails(
            repository: BillingRepository,
            activity: Activity,
            productType: String,
            productId: String,
            replacementMode: Int,
            listener: BillingStateListener?,
            listenerKey: String,
            billingResult: BillingResult,
            productDetailsList: List<ProductDetails>
        ) {
            // Only the first product details entry is used.
            if (productDetailsList.isNotEmpty()) {
                repository.getScope().launch(SupervisorJob()) {
                    val productDetails = productDetailsList.first()
                    val existingPurchase = repository.fetchPurchaseInfo(productId, repository.purchaseType)
                    val productDetailsId = productDetails.productId
                    // Empty when there is no subscription offer, which makes the next branch build
                    // params without a token.
                    val offerToken = productDetails.subscriptionOfferDetails?.getOrNull(0)?.offerToken ?: ""

                    val paramsList = if (productType == "subs" && offerToken.isNotEmpty()) {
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

                    val flowBuilder = BillingFlowParams.newBuilder()
                    // Replace the existing subscription when an old purchase token is known
                    existingPurchase?.purchaseData?.purchaseToken?.let { oldToken ->
                        flowBuilder.setSubscriptionUpdateParams(
                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(oldToken)
                                .setSubscriptionReplacementMode(replacementMode)
                                .build()
                        )
                    }
                    flowBuilder.setProductDetailsParamsList(paramsList)

                    val flowResult = repository.billingClient?.launchBillingFlow(
                        activity, flowBuilder.build()
                    )
                    // Only ITEM_ALREADY_OWNED is acted on here; coroutineScope suspends until
                    // coroutines started by PurchaseCheckCoroutine2.run(this) finish.
                    if (flowResult?.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        coroutineScope { PurchaseCheckCoroutine2(repository, productDetailsId, listener).run(this) }
                    }
                }
            } else {
                repository.getScope().launch(SupervisorJob()) {
                    runCatching {
                        // The listener is looked up by listenerKey rather than the listener
                        // argument, then removed so a later request for that key starts fresh.
                        repository.listeners[listenerKey]?.onPurchaseFailed(
                            productId = listenerKey,
                            error = IKSdkBillingErrorCode.BILLING_ERROR_INITIALIZE_PURCHASE
                        )
                        repository.listeners.remove(listenerKey)
                    }
                }
                // Runs synchronously, so it can happen before the launched coroutine has notified
                // the listener.
                repository.notifyError(IKSdkBillingErrorCode.BILLING_ERROR_INITIALIZE_PURCHASE, null)
            }
        }
    }
}
