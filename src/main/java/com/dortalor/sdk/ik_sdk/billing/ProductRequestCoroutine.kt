/*
 * Wraps one product load so that repository.loadProduct can later be run in a coroutine with a
 * fixed product id and listener.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.sdk.ik_sdk.tracking.BillingStateListener

internal class ProductRequestCoroutine(
    private val listener: BillingStateListener?,
    private val productId: String,
    private val repository: BillingRepository
) {
    suspend fun request() = repository.loadProduct(productId, listener)
}
