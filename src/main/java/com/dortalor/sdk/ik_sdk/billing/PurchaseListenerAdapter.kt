/*
 * Relays purchase results to an optional PurchaseCallback, logging each result under the
 * "subscribe" tag and delivering it through BillingManager.post. Success sends only the product
 * id, and a failure wraps its error code in IKBillingError. The log lines are written even when
 * the callback is null.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.tracking.BillingStateListener
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback

internal class PurchaseListenerAdapter(
    private val listener: PurchaseCallback?,
) : BillingStateListener {

    override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo?, productId: String) {
        BillingManager.log("subscribe") { " onBillingSuccess_ productId=$productId" }
        BillingManager.post {
            listener?.onBillingSuccess(productId)
        }
        BillingManager.post { }
    }

    override fun onPurchaseFailed(productId: String, error: IKSdkBillingErrorCode) {
        BillingManager.log("subscribe") { " onBillingFail_ $error" }
        BillingManager.post {
            listener?.onBillingFail(productId, IKBillingError(error))
        }
    }
}
