/*
 * Starts a purchase for one product: run checks readiness and input, registers the listener under
 * productId, records a pending-purchase key and asks the billing client for product details. The
 * answer arrives in onProductDetailsResponse, which either launches the billing flow with the
 * returned details or fails the registered listener and removes it. run returns true only when no
 * check fails and no exception occurs up to the query call.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.tracking.BillingStateListener
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID

class ProductDetailsCoroutine(
    private val owner: BillingRepository,
    private val productId: String,
    private val productType: String,
    private val callback: BillingStateListener,
    private val activity: Activity
) {

    suspend fun run(): Boolean {
        owner.trackRequest(productId)
        // When the client is not ready, a connection is started, but this request still fails at
        // once with BILLING_PRODUCT_NOT_FOUND, so the caller has to ask again later.
        if (!owner.isReady || TextUtils.isEmpty(productId) || TextUtils.isEmpty(productType)) {
            if (!owner.isReady) {
                owner.connect()
            }
            callback.onPurchaseFailed(productId, IKSdkBillingErrorCode.BILLING_PRODUCT_NOT_FOUND)
            return false
        }

        try {
            // The listener is stored under productId so onProductDetailsResponse can find it
            // later; a failure here is swallowed and the request continues.
            runCatching { owner.listeners[productId] = callback }
            val baseKey = "$productType:$productId"
            // Subscription keys are stable, such as "subs:premium", so repeated requests share one
            // key. In-app keys get a random UUID suffix, such as "inapp:coins:<uuid>", so each
            // request records a distinct pending purchase.
            val queryKey = if (productType == BillingClient.ProductType.SUBS) {
                baseKey
            } else {
                "$baseKey:${UUID.randomUUID()}"
            }
            owner.recordPendingPurchase(queryKey)
        } catch (error: Exception) {
            owner.reportError(IKSdkBillingErrorCode.BILLING_ERROR_OTHER_ERROR, error)
            return false
        }

        try {
            val products = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            )
            val params = QueryProductDetailsParams.newBuilder().setProductList(products)
            owner.billingClient?.queryProductDetailsAsync(params.build()) { result, list ->
                onProductDetailsResponse(owner, activity, productType, callback, productId, result, list)
            }
            // The outcome arrives asynchronously through onProductDetailsResponse.
            return true
        } catch (error: Exception) {
            owner.reportError(IKSdkBillingErrorCode.BILLING_ERROR_OTHER_ERROR, error)
        }
        return false
    }

    companion object {
        fun onProductDetailsResponse(
            owner: BillingRepository,
            activity: Activity,
            productType: String,
            callback: BillingStateListener?,
            productId: String,
            result: BillingResult,
            list: List<ProductDetails>
        ) {
            if (list.isNotEmpty()) {
                // When details are found, the whole list goes to LaunchBillingFlowCoroutine, which
                // is launched in owner.scope with its own SupervisorJob, and the listener stays
                // registered.
                owner.scope.launch(SupervisorJob()) {
                    LaunchBillingFlowCoroutine(list, productType, owner, activity, callback).run()
                }
                return
            }

            // An empty list fails the request waiting under productId and reports an
            // initialize-purchase error.
            owner.scope.launch(SupervisorJob()) {
                runCatching {
                    owner.listeners[productId]?.onPurchaseFailed(productId, IKSdkBillingErrorCode.BILLING_ERROR_INITIALIZE_PURCHASE)
                    owner.listeners.remove(productId)
                }
            }
            // This report is made right away, while the listener notification above runs whenever
            // the launched coroutine is scheduled, so the two have no fixed order.
            owner.reportError(IKSdkBillingErrorCode.BILLING_ERROR_INITIALIZE_PURCHASE, null)
        }
    }
}
