/*
 * Turns billing purchase outcomes into tracking logs and PurchaseCallback calls: each event first
 * sends a log under the "purchase" key through BillingManager.controller, then posts the listener
 * notifications through the same controller. The static helpers take the listener as a parameter,
 * and a null listener makes the notifications do nothing.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback
import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.tracking.BillingStateListener

/**
 * Billing state listener for purchase result callbacks.
 */
internal class PurchaseResultListener(
    private val listener: PurchaseCallback?
) : BillingStateListener {
    override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo?, productId: String) {
        BillingManager.controller.let { c ->
            c.track("purchase") { buildSuccessLog(productId) }
            // Posted in this order, purchased first and then the purchase info.
            c.post { notifyPurchased(listener, productId) }
            c.post { notifyPurchaseInfo(listener, purchaseInfo) }
        }
    }

    override fun onPurchaseFailed(productId: String, error: IKSdkBillingErrorCode) {
        BillingManager.controller.let { c ->
            c.track("purchase") { buildErrorLog(error) }
            c.post { notifyPurchaseFailed(listener, productId, error) }
        }
    }

    private companion object {
        /**
         * The log text is handed over as a lambda that builds the message, e.g. productId x gives
         * handlePurchase onBillingSuccess_ productId=x.
         */
        fun buildSuccessLog(productId: String): String =
            "handlePurchase onBillingSuccess_ productId=$productId"

        fun buildErrorLog(error: IKSdkBillingErrorCode): String =
            "handlePurchase onBillingFail_ $error"

        fun notifyPurchased(listener: PurchaseCallback?, productId: String) {
            listener?.onPurchased(productId)
        }

        fun notifyPurchaseFailed(
            listener: PurchaseCallback?,
            productId: String,
            error: IKSdkBillingErrorCode
        ) {
            // Wraps the SDK error code in an IKBillingError for the public callback.
            listener?.onPurchaseFailed(productId, IKBillingError(error))
        }

        fun notifyPurchaseInfo(listener: PurchaseCallback?, purchaseInfo: PurchaseInfo?) {
        }
    }
}
