/*
 * Turns a product price lookup result into a callback posted through BillingManager. A success
 * reaches the listener only if it is a ProductPriceCallback, which receives the price text and the
 * formatted price raised by markupPercent. An error reaches any non-null listener. The companion
 * functions do the reporting from within the posted blocks.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.android.sdk.billing.listener.IKBillingValueListenerBase
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.sdk.ik_sdk.billing.listener.PriceUpdateListener
import com.dortalor.sdk.ik_sdk.listener.ProductPriceCallback

internal class ProductPriceTierListener(
    private val listener: IKBillingValueListenerBase?,
    private val markupPercent: Int
) : PriceUpdateListener<SdkProductDetails?> {
    override fun onSuccess(productDetails: SdkProductDetails?) {
        // No details means a 0.0 price; for 20.0 and markupPercent 50, the factor 0.5f gives 30.0.
        val price = productDetails?.priceValue ?: 0.0
        // Price raised by markupPercent percent
        val markupPrice = price + (markupPercent / 100f) * price
        (listener as? ProductPriceCallback)?.let { output ->
            BillingManager.post { reportPrice(output, productDetails, price, markupPrice) }
        }
    }

    override fun onError(error: IKBillingError) {
        // Any non-null listener gets the error, posted via BillingManager.
        BillingManager.post { reportError(listener, error) }
    }

    companion object {
        fun reportPrice(
            output: ProductPriceCallback,
            productDetails: SdkProductDetails?,
            price: Double,
            markupPrice: Double
        ) {
            val priceText = productDetails?.priceText
                ?: "${BillingManager.formatPrice(price)} ${productDetails?.currency ?: ""}"
            // No currency string is appended here to the marked-up value, unlike the fallback
            // price text.
            output.onPriceLoaded(priceText, BillingManager.formatPrice(markupPrice))
        }

        fun reportError(listener: IKBillingValueListenerBase?, error: IKBillingError) {
            listener?.onError(error)
        }
    }
}
