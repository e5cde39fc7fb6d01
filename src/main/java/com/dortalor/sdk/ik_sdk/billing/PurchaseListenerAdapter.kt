package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.tracking.BillingStateListener
import listener.PurchaseCallback

internal class PurchaseListenerAdapter(
    private val listener: PurchaseCallback?,
) : BillingStateListener {

    /**
     * A null listener is ignored, but the success is still logged.
     */
    override fun onSubscribeSuccess(info: PurchaseInfo?, productId: String) {
        BillingController.log("subscribe") { " onBillingSuccess_ productId=$productId" }
        BillingManager.controller.post {
            listener?.onPurchaseSuccess(productId)
        }
        BillingManager.controller.post { }
    }

    /**
     * The failure status is wrapped in an IKBillingError before it reaches the listener.
     */
    override fun onSubscribeFailure(productId: String, status: IKSdkBillingErrorCode) {
        BillingController.log("subscribe") { " onBillingFail_ $status" }
        BillingManager.controller.post {
            listener?.onPurchaseFailed(productId, IKBillingError(status))
        }
    }
}
