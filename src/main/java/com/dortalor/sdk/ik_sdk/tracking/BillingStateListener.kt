package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode

/** The outcome of one purchase flow. */
interface BillingStateListener {
    fun onPurchaseSuccess(info: PurchaseInfo?, productId: String)
    fun onPurchaseFailed(productId: String, error: IKSdkBillingErrorCode)
}
