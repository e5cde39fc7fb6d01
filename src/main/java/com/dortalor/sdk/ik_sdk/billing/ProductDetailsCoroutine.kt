package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.billing.ads.ProductDetailsResponseListener
import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda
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
        // The request is tracked even when it is rejected below.
        owner.trackRequest(productId)
        // When not ready, connect is started but this call still fails; the caller has to retry
        // once connected.
        if (!owner.isReady || TextUtils.isEmpty(productId) || TextUtils.isEmpty(productType)) {
            if (!owner.isReady) {
                owner.connect()
            }
            callback.onProductError(productId, IKSdkBillingErrorCode.BILLING_PRODUCT_NOT_FOUND)
            return false
        }

        try {
            // A failure to register the listener is ignored and the query still proceeds.
            runCatching { owner.listenerMap[productId] = callback }
            val baseKey = "$productType:$productId"
            // SUBS keys stay stable per product, e.g. "subs:pro"; in-app keys get a random UUID,
            // e.g. "inapp:coins:<uuid>", so each in-app query is distinct.
            val queryKey = if (productType == BillingClient.ProductType.SUBS) {
                baseKey
            } else {
                "$baseKey:${UUID.randomUUID()}"
            }
            owner.queryKey(queryKey)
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
            owner.billingClient()?.queryProductDetailsAsync(
                params.build(),
                ProductDetailsResponseListener(owner, activity, productType, callback, productId, 0)
            )
            // The outcome arrives asynchronously through ProductDetailsResponseListener.
            return true
        } catch (error: Exception) {
            owner.reportError(IKSdkBillingErrorCode.BILLING_ERROR_OTHER_ERROR, error)
        }
        return false
    }

    companion object {
        /**
         * The result code is not inspected; only whether any product details came back.
         */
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
                // A separate SupervisorJob parent keeps a failing flow from cancelling the rest of
                // owner.scope.
                owner.scope.launch(SupervisorJob(), block = DelegatingLambda(
                    LaunchBillingFlowCoroutine(list, productType, owner, activity, callback)
                ))
                return
            }

            // An empty list launches FirebaseComponents and reports an initialize-purchase error.
            owner.scope.launch(SupervisorJob(), block = DelegatingLambda(FirebaseComponents(owner, productId)))
            owner.reportError(IKSdkBillingErrorCode.BILLING_ERROR_INITIALIZE_PURCHASE, null)
        }
    }
}
