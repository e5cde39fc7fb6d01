/*
 * Turns a product-details result into price strings for a ProductPriceCallback, delivering them
 * through BillingManager.post. On success it sends the price text and a marked-up price; a
 * listener of any other type gets nothing on success. Errors go to any non-null listener.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.android.sdk.billing.listener.IKBillingValueListenerBase
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.sdk.ik_sdk.billing.listener.PriceUpdateListener
import com.dortalor.sdk.ik_sdk.listener.ProductPriceCallback

internal class PriceValueListener(
    private val listener: IKBillingValueListenerBase?,
    private val markupPercent: Int,
) : PriceUpdateListener<SdkProductDetails?> {

    override fun onSuccess(details: SdkProductDetails?) {
        // Missing details or a missing price give 0.0, so the marked-up price formats as zero.
        val productPrice = details?.priceValue ?: 0.0
        if (listener is ProductPriceCallback) {
            // Example: a price of 10.0 with markupPercent 20 gives 10.0 + 0.2 × 10.0 = 12.0.
            // Dividing by 100f avoids integer division turning 20/100 into 0.
            val markupPrice = productPrice + markupPercent / 100f * productPrice
            BillingManager.post {
                // Without a store price text, the formatted number plus the currency is used, with
                // an empty currency when none is present.
                val priceText = details?.priceText
                    ?: (BillingManager.formatPrice(productPrice) + " " + (details?.currency ?: ""))
                listener.onPriceLoaded(
                    priceText,
                    BillingManager.formatPrice(markupPrice)
                )
            }
        }
    }

    override fun onError(error: IKBillingError) {
        BillingManager.post {
            listener?.onError(error)
        }
    }
}
