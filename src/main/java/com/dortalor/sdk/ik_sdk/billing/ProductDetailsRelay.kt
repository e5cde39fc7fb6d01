package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.sdk.ik_sdk.billing.ProductDetailsCallback
import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.android.sdk.data.dto.pub.IKBillingError

/**
 * Forwards product detail results to the callback through analytics.postTask instead of calling it
 * directly.
 */
class ProductDetailsRelay(
    val onSuccessReceived: ProductDetailsCallback?
) : ProductDetailsListener {
    override fun onError(error: IKBillingError) {
        BillingManager.analytics.postTask {
            notifyError(onSuccessReceived, error)
        }
    }

    override fun onSuccess(products: List<SdkProductDetails>?) {
        BillingManager.analytics.postTask {
            notifySuccess(onSuccessReceived, products)
        }
    }

    companion object {
        @JvmStatic
        fun notifySuccess(
            cb: ProductDetailsCallback?,
            products: List<SdkProductDetails>?
        ) {
            // Only the first product is passed on. A null or empty list gives null.
            cb?.onSuccess(products?.firstOrNull())
        }

        @JvmStatic
        fun notifyError(
            cb: ProductDetailsCallback?,
            error: IKBillingError
        ) {
            cb?.onError(error)
        }
    }
}
