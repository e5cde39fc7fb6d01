/*
 * Relays purchase state changes to an optional PurchaseCallback by posting work to
 * AdManager.instance. A completed purchase posts two separate tasks, the product notice and then
 * the purchase-info step. A failure posts one task that wraps the error code in an IKBillingError.
 * Each companion function does nothing when the callback is null.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback

internal class PurchaseResultListener2(
    private val callback: PurchaseCallback?
) : com.dortalor.sdk.ik_sdk.tracking.BillingStateListener {
    override fun onPurchaseCompleted(purchaseInfo: PurchaseInfo?, productId: String) {
        AdManager.instance.post { notifyPurchaseCompleted(callback, productId) }
        AdManager.instance.post { notifyPurchaseInfo(callback, purchaseInfo) }
    }

    override fun onPurchaseFailed(productId: String, error: IKSdkBillingErrorCode) {
        AdManager.instance.post { notifyPurchaseFailed(callback, productId, error) }
    }

    companion object {
        fun notifyPurchaseCompleted(callback: PurchaseCallback?, productId: String) {
            callback?.onProductPurchased(productId)
        }

        fun notifyPurchaseFailed(callback: PurchaseCallback?, productId: String, error: IKSdkBillingErrorCode) {
            // The error code is wrapped in an IKBillingError, the type the callback takes.
            callback?.onPurchaseError(productId, IKBillingError(error))
        }

        // The purchase details are not passed on to the callback.
        fun notifyPurchaseInfo(callback: PurchaseCallback?, info: PurchaseInfo?) {
        }
    }
}
