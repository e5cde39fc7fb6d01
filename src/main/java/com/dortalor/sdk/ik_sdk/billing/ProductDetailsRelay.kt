/*
 * Adapts a product-details callback into a PriceUpdateListener that expects a single product. Both
 * results go through the companion helpers, which skip the call when no listener is set.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.sdk.ik_sdk.billing.listener.PriceUpdateListener
import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.android.sdk.data.dto.pub.IKBillingError

/**
 * Forwards product detail results to the callback through BillingManager.post instead of calling it
 * directly.
 */
class ProductDetailsRelay(
    val onSuccessReceived: PriceUpdateListener<SdkProductDetails?>?
) : ProductDetailsCallback {
    override fun onError(error: IKBillingError) {
        BillingManager.post {
            notifyError(onSuccessReceived, error)
        }
    }

    override fun onSuccess(products: List<SdkProductDetails>?) {
        BillingManager.post {
            notifySuccess(onSuccessReceived, products)
        }
    }

    companion object {
        @JvmStatic
        fun notifySuccess(
            cb: PriceUpdateListener<SdkProductDetails?>?,
            products: List<SdkProductDetails>?
        ) {
            // Only the first product reaches the listener, so a null or empty list is delivered as
            // null.
            cb?.onSuccess(products?.firstOrNull())
        }

        @JvmStatic
        fun notifyError(
            cb: PriceUpdateListener<SdkProductDetails?>?,
            error: IKBillingError
        ) {
            // With a null listener the error is dropped.
            cb?.onError(error)
        }
    }
}
