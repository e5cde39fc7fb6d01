/*
 * Price callback: the raw store price and the displayed price arrive together in one call.
 */
package com.dortalor.sdk.ik_sdk.listener

import com.dortalor.android.sdk.billing.listener.IKBillingValueListenerBase

/** Receives a product's price as the store shows it, and the price with the screen's markup added. */
interface ProductPriceCallback : IKBillingValueListenerBase {
    fun onPriceLoaded(priceRawDisplay: String, priceDisplay: String)
}
