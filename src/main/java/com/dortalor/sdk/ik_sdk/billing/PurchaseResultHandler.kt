/*
 * Handles the outcome of a purchase attempt by calling AdManager.launchPurchase again with the
 * same activity, product and callback, on success and on error alike. It then logs the result
 * together with the buy-multiple-time flag.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.app.Activity
import com.dortalor.sdk.ik_sdk.listener.PurchaseCallback
import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode

internal class PurchaseResultHandler(
    private val activity: Activity,
    private val productId:String,
    private val callback: PurchaseCallback?,
    private val buyMultipleTime: Boolean,
) : PurchaseListener {
    /**
     * purchaseInfo is not read, so success and error differ only in the logged message.
     */
    override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo?) {
        AdManager.instance.launchPurchase(activity, productId, callback)
        Analytics.log("purchase") { successLogMessage(productId, buyMultipleTime) }
    }

    /**
     * The error code reaches only the log, not the callback.
     */
    override fun onPurchaseError(errorCode: IKSdkBillingErrorCode) {
        AdManager.instance.launchPurchase(activity, productId, callback)
        Analytics.log("purchase" ) {
            errorLogMessage(productId, buyMultipleTime, errorCode)
        }
    }

    /**
     * For product p1 with the flag true, successLogMessage gives "productId=p1,
     * BuyMultipleTime=true onPurchasesSuccess".
     */
    companion object {
        /** productId=$productId, BuyMultipleTime=$buyMultipleTime onPurchasesSuccess */
        fun successLogMessage(productId: String, buyMultipleTime: Boolean): String =
            "productId=$productId, BuyMultipleTime=$buyMultipleTime onPurchasesSuccess"

        /** productId=$productId, BuyMultipleTime=$buyMultipleTime onPurchasesError $errorCode */
        fun errorLogMessage(productId: String, buyMultipleTime: Boolean, errorCode: IKSdkBillingErrorCode): String =
            "productId=$productId, BuyMultipleTime=$buyMultipleTime onPurchasesError $errorCode"
    }
}
