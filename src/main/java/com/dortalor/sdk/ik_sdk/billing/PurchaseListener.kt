/*
 * Declares the callback pair a purchase step reports through: the purchase, possibly null, or an
 * SDK billing error code.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode

/** The result of one purchase step: a purchase query, a restore or a check. */
interface PurchaseListener {
    fun onPurchaseSuccess(purchaseInfo: PurchaseInfo?)
    fun onPurchaseError(error: IKSdkBillingErrorCode)
}
