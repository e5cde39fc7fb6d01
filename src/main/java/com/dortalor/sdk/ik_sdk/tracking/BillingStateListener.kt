/*
 * The two success names are aliases joined through EventRing's "success" ring, so an
 * implementation overrides either one and callers may use both; failure has one name and must be
 * implemented.
 */
package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode

/** The outcome of one purchase flow. */
interface BillingStateListener {
    /** The purchase went through; the upgrade flow's listener names it onPurchaseCompleted. */
    fun onPurchaseSuccess(info: PurchaseInfo?, productId: String): Unit =
        EventRing.pass(this, "success", "onPurchaseSuccess") { onPurchaseCompleted(info, productId) }
    /**
     * If neither name is overridden, the call goes round the ring once and is then dropped.
     */
    fun onPurchaseCompleted(info: PurchaseInfo?, productId: String): Unit =
        EventRing.pass(this, "success", "onPurchaseCompleted") { onPurchaseSuccess(info, productId) }
    fun onPurchaseFailed(productId: String, error: IKSdkBillingErrorCode)
}
