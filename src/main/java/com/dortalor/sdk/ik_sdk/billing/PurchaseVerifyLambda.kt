/*
 * Suspend function object that, when invoked, loads productId through the repository and passes
 * the optional state listener to it.
 */
package com.dortalor.sdk.ik_sdk.billing

import kotlinx.coroutines.CoroutineScope

internal class PurchaseVerifyLambda(
    private val repository: BillingRepository,
    private val productId: String,
    private val callback: com.dortalor.sdk.ik_sdk.tracking.BillingStateListener?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.loadProduct(productId, callback)
    }
}
