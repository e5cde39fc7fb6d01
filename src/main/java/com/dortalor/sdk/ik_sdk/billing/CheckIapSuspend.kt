/*
 * Logs a start message, then runs a non-manual sync with a BillingEventListener built on
 * BillingManager.
 */
package com.dortalor.sdk.ik_sdk.billing

private fun checkIapStartLog() = "checkIAPSuspend start run"

suspend fun BillingManager.checkIapSuspend() {
    BillingManager.log("whenProductPurchased") { checkIapStartLog() }
    sync(BillingEventListener(this), isManual = false)
}
