/*
 * Reports a failed billing-data save by logging and then calling the manager's listener with
 * false.
 */
package com.dortalor.sdk.ik_sdk.billing

class BillingDataSaveCoroutine(
    private val manager: BillingManager
) {
    suspend fun run() {
        // Any exception from logging or the listener is swallowed.
        runCatching {
            BillingManager.log("whenProductPurchased") { billingFailMessage() }
            manager.billingDataListener?.onBillingDataSave(false)
        }
    }

    companion object {
        /** onBillingFail send */
        fun billingFailMessage(): String =
            "onBillingFail send"
    }
}
