/*
 * Bridges ProductDetailsCallback results to an optional PriceUpdateListener: success and error are
 * each handed to BillingManager.post, whose block runs the companion helpers that pass them on.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.sdk.ik_sdk.billing.listener.PriceUpdateListener

class ProductDetailsCallbackAdapter(
    private val manager: BillingManager,
    private val callback: PriceUpdateListener<SdkProductDetails?>?
) : ProductDetailsCallback {

    override fun onSuccess(products: List<SdkProductDetails>?) {
        this@ProductDetailsCallbackAdapter.manager.post { notify(callback, products) }
    }

    override fun onError(error: IKBillingError) {
        this@ProductDetailsCallbackAdapter.manager.post { notifyError(callback, error) }
    }

    companion object {
        fun notify(callback: PriceUpdateListener<SdkProductDetails?>?, products: List<SdkProductDetails>?) {
            // Only the first product is delivered, and a null or empty list reaches the listener
            // as a null success; for example, [a, b] yields a and [] yields null.
            val detail = if (products != null && products.isNotEmpty()) products[0] else null
            if (callback != null) {
                callback.onSuccess(detail)
            }
        }

        fun notifyError(callback: PriceUpdateListener<SdkProductDetails?>?, error: IKBillingError) {
            if (callback != null) {
                callback.onError(error)
            }
        }
    }
}
