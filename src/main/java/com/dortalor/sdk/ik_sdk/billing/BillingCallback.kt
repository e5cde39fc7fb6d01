/*
 * A one-time callback for the outcome of connecting to the store.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.data.dto.pub.IKBillingError

/** Told when the connection to the store is set up, or why it could not be. */
interface BillingCallback {
    fun onInitialized()
    fun onInitError(error: IKBillingError)
}
