package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import kotlinx.coroutines.CoroutineScope
import com.dortalor.sdk.ik_sdk.listener.BillingListener

/**
 * Delegates straight to sync with the request and forceRefresh flag; the given scope is
 * not used.
 */
internal class PurchaseProcessLambda(
    private val billingManager: BillingManager,
    private val purchaseInfo: PurchaseInfo?,
    private val request: BillingListener,
    private val forceRefresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        billingManager.sync(request, forceRefresh)
    }
}
