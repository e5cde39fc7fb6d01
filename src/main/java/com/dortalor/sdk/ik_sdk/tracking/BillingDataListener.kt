/*
 * Billing listener for the store as a whole, unlike the one-purchase BillingStateListener. It
 * hears initialization, each purchase with its product id and optional PurchaseInfo, history
 * restores, errors with an optional cause, and data saves.
 */
package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode

/** Billing's state as a whole: ready, purchases made or restored, errors, the data saved. */
interface BillingDataListener {
    fun onBillingInitialized()
    fun onPurchaseSuccess(productId: String, info: PurchaseInfo?)
    fun onPurchaseHistoryRestored()
    fun onBillingError(error: IKSdkBillingErrorCode, throwable: Throwable?)
    fun onBillingDataSave(restored: Boolean)
}
