package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.sdk.ik_sdk.billing.ads.ProductDetailsErrorTask
import com.dortalor.sdk.ik_sdk.billing.ads.ProductDetailsSuccessTask
import com.dortalor.sdk.ik_sdk.billing.listener.PriceUpdateListener

class ProductDetailsCallbackAdapter(
    private val manager: BillingController,
    private val callback: PriceUpdateListener?
) : ProductDetailsCallback {

    /**
     * Results go through manager.post instead of being delivered on the calling thread.
     */
    override fun notify(products: List<SdkProductDetails>?) {
        val task = ProductDetailsSuccessTask(callback, products, 1)
        this@ProductDetailsCallbackAdapter.manager.post(task)
    }

    override fun notifyError(error: IKBillingError) {
        val task = ProductDetailsErrorTask(callback, error, 1)
        this@ProductDetailsCallbackAdapter.manager.post(task)
    }

    companion object {
        fun notify(callback: PriceUpdateListener?, products: List<SdkProductDetails>?) {
            // Only the first product is delivered; null or empty input yields onSuccess(null).
            val detail = if (products != null && products.isNotEmpty()) products[0] else null
            // With no callback the result is dropped silently.
            if (callback != null) {
                callback.onSuccess(detail)
            }
        }

        fun notifyError(callback: PriceUpdateListener?, error: IKBillingError) {
            if (callback != null) {
                callback.onError(error)
            }
        }
    }
}
