package com.dortalor.sdk.ik_sdk.billing

class HistoryRestoredCoroutine {

    suspend fun run() {
        runCatching {
            // A null listener skips the notification without error.
            BillingManager.billingDataListener?.onPurchaseHistoryRestored()
        }
        // Nếu lỗi xảy ra, runCatching sẽ thoát an toàn, không crash app
    }
}
