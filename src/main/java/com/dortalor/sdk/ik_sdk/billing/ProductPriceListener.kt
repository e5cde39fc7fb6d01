/*
 * Takes the result of a product price lookup and passes it on through BillingManager.post. On
 * success it computes a marked-up price and posts it with the price text, but only when the
 * listener is a ProductPriceCallback. Errors are posted to the listener whatever its type. The
 * companion functions do the reporting inside the posted blocks.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.android.sdk.billing.listener.IKBillingValueListenerBase
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.sdk.ik_sdk.billing.listener.PriceUpdateListener
import com.dortalor.sdk.ik_sdk.listener.ProductPriceCallback

internal class ProductPriceListener(
    private val listener: IKBillingValueListenerBase?,
    private val markupPercent: Int
) : PriceUpdateListener<SdkProductDetails?> {
    override fun onSuccess(productDetails: SdkProductDetails?) {
        // Null details give 0.0 for both prices; with priceValue 10.0 and markupPercent 25, the
        // factor 0.25f yields 12.5.
        val price = productDetails?.priceValue ?: 0.0
        // Price raised by markupPercent percent
        val markupPrice = price + (markupPercent / 100f) * price
        (listener as? ProductPriceCallback)?.let { output ->
            BillingManager.post { reportPrice(output, productDetails, price, markupPrice) }
        }
    }

    override fun onError(error: IKBillingError) {
        // Errors go to any non-null listener, posted through BillingManager like successes.
        BillingManager.post { reportError(listener, error) }
    }

    companion object {
        fun reportPrice(
            output: ProductPriceCallback,
            productDetails: SdkProductDetails?,
            price: Double,
            markupPrice: Double
        ) {
            // Without store text, the formatted raw price and the currency are joined by a space.
            val priceText = productDetails?.priceText
                ?: "${BillingManager.formatPrice(price)} ${productDetails?.currency ?: ""}"
            output.onPriceLoaded(priceText, BillingManager.formatPrice(markupPrice))
        }

        fun reportError(listener: IKBillingValueListenerBase?, error: IKBillingError) {
            listener?.onError(error)
        }
    }
}
