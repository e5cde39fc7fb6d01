/*
 * Adapts a PurchaseListener result to the purchase flow: success and error alike call
 * AdManager.instance.finishPurchase with the stored activity, productId and callback, then track a
 * "purchaseMultipleTime" analytics entry whose text comes from the companion builders.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback

class PurchaseCallbackAdapter(
    private val activity: Activity,
    private val productId: String,
    private val callback: PurchaseCallback?
) : PurchaseListener {

    /**
     * info is ignored; only productId and the callback move on.
     */
    override fun onPurchaseSuccess(info: PurchaseInfo?) {
        AdManager.instance.finishPurchase(activity, productId, callback)
        Analytics.track("purchaseMultipleTime") {
            purchaseMultipleTimeSuccessMessage(productId)
        }
    }

    override fun onPurchaseError(error: IKSdkBillingErrorCode) {
        // The error code is not passed to finishPurchase, so it survives only in the tracked
        // message, for example "productId=p, purchaseMultipleTime onPurchasesError <code>".
        AdManager.instance.finishPurchase(activity, productId, callback)
        Analytics.track("purchaseMultipleTime") {
            purchaseMultipleTimeErrorMessage(productId, error)
        }
    }

    companion object {
        // === Log key: "purchaseMultipleTime" onPurchasesSuccess ===
        fun purchaseMultipleTimeSuccessMessage(productId: String): String =
            "productId=$productId, purchaseMultipleTime onPurchasesSuccess"

        // === Log key: "purchaseMultipleTime" onPurchasesError ===
        fun purchaseMultipleTimeErrorMessage(
            productId: String,
            error: IKSdkBillingErrorCode
        ): String =
            "productId=$productId, purchaseMultipleTime onPurchasesError $error"
    }
}
