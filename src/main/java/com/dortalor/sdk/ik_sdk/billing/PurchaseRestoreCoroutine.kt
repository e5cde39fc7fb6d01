/*
 * Holds a listener and a restore flag so that BillingManager.restore can later be run from a
 * coroutine.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.sdk.ik_sdk.listener.BillingListener

internal class PurchaseRestoreCoroutine(
    private val restored: Boolean,
    private val purchaseInfo: BillingListener,
    private val billingManager: BillingManager
) {
    suspend fun restore() = billingManager.restore(purchaseInfo, restored)
}
