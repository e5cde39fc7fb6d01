/*
 * Turns loaded product details into a price callback that carries both the original price and a
 * price raised by percent. Success is posted only for ProductPriceCallback listeners, while errors
 * are posted to any base listener.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.SdkProductDetails
import com.dortalor.android.sdk.billing.listener.IKBillingValueListenerBase
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.sdk.ik_sdk.billing.listener.PriceUpdateListener
import com.dortalor.sdk.ik_sdk.listener.ProductPriceCallback

/**
 * Wraps a billing value listener and also reports the price raised by a percentage.
 */
class PriceListenerCallback(
    private val base: IKBillingValueListenerBase,
    private val percent: Int
) : PriceUpdateListener<SdkProductDetails?> {

    companion object {
        /**
         * The percent parameter receives the raised price; the raw text prefers priceText and
         * otherwise formats price followed by the currency, if any.
         */
        private fun notifyPrice(
            base: IKBillingValueListenerBase,
            skuDetail: SdkProductDetails?,
            price: Double,
            percent: Double
        ) {
            (base as ProductPriceCallback).onPriceLoaded(
                priceRawDisplay = skuDetail?.priceText ?: "${BillingManager.formatPrice(price)} ${skuDetail?.currency ?: ""}",
                priceDisplay = BillingManager.formatPrice(percent)
            )
        }

        private fun notifyError(
            base: IKBillingValueListenerBase?,
            error: IKBillingError
        ) {
            base?.onError(error)
        }
    }

    override fun onError(error: IKBillingError) {
        BillingManager.post { notifyError(base, error) }
    }

    override fun onSuccess(data: SdkProductDetails?) {
        // Missing details or a missing price count as 0.0.
        val productPrice = data?.priceValue ?: 0.0
        if (base is ProductPriceCallback) {
            // The sum is done in float math: a price of 10.0 with percent 20 gives 10.0 + 0.2 ×
            // 10.0 = 12.0.
            val percentVal = productPrice + (percent / 100f) * productPrice
            BillingManager.post { notifyPrice(base, data, productPrice, percentVal) }
        }
    }

}
