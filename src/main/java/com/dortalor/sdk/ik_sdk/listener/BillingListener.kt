/*
 * Two callbacks without arguments for the purchase check: success or failure.
 */
package com.dortalor.sdk.ik_sdk.listener

/** Told whether the user's purchases were checked with the store and saved. */
interface BillingListener {
    fun onBillingSuccess()
    fun onBillingFail()
}
