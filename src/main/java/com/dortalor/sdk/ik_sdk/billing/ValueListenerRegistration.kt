/*
 * Registers a price value listener for one product id on BillingManager.controller, wrapping it
 * with its type in a PriceListenerCallback.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.listener.IKBillingValueListenerBase

internal class ValueListenerRegistration(
    private val listener: IKBillingValueListenerBase,
    private val type: Int,
    private val productId: String
) {
    fun register() {
        BillingManager.controller.registerListener(productId, PriceListenerCallback(listener, type))
    }
}
