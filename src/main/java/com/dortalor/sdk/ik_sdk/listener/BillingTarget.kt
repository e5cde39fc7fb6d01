/*
 * Billing hooks for two events: setup has finished, and purchase data was saved, with whether it
 * was restored.
 */
package com.dortalor.sdk.ik_sdk.listener

/** The app's side of the SDK's billing events. */
interface BillingTarget {
    fun onBillingInitialized()
    fun onBillingDataSave(restored: Boolean)
}
