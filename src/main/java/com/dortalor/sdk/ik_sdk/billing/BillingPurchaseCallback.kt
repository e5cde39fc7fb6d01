/*
 * Relays the outcome of a purchase re-check: both results write a log under the reCheckIAP tag,
 * then hand the listener and the reCheck flag to BillingManager's matching success or failure
 * handler.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.listener.BillingListener

class BillingPurchaseCallback(
    private val listener: BillingListener,
    private val reCheck: Boolean
) : PurchaseListener {

    companion object {
        private fun purchasesSuccessMessage() = "onPurchasesSuccess"
        private fun purchasesErrorMessage(errorCode: IKSdkBillingErrorCode) =
            "onPurchasesError $errorCode"
    }

    override fun onPurchaseSuccess(purchaseInfo: PurchaseInfo?) {
        BillingManager.log("reCheckIAP") { purchasesSuccessMessage() }
        // purchaseInfo may be null and is passed on as is; this class makes no check of its own.
        BillingManager.reCheckIapSuccess(purchaseInfo, listener, reCheck)
    }

    override fun onPurchaseError(error: IKSdkBillingErrorCode) {
        BillingManager.log("reCheckIAP") { purchasesErrorMessage(error) }
        BillingManager.reCheckIapFailed(listener, reCheck)
    }
}
