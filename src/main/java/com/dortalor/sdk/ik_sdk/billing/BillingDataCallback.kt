/*
 * Turns billing-data events into effects on a BillingTarget: each override hands a private
 * companion helper, together with the stored target, to BillingManager.post. A successful purchase
 * sets the IS_PURCHASED preference on the app's TranslateApp. Initialization and data-save events
 * are forwarded to the target, while a restored history only writes a debug log. The helpers keep
 * no state, so the target is the only thing the handlers share.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.util.Log
import appbilling.AppBillingTarget
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.tracking.BillingDataListener
import com.dortalor.sdk.ik_sdk.listener.BillingTarget
import translate.all.language.translator.cameratranslator.TranslateApp

/**
 * Forwards billing data events to the target through BillingManager.dispatch.
 */
class BillingDataCallback(
    private val target: BillingTarget
) : BillingDataListener {

    companion object {
        private fun purchaseSuccessLog(
            target: BillingTarget,
            productId: String,
            info: PurchaseInfo?
        ) {
            val recordOrderId = info?.purchaseData?.orderId
            // Requires the target to be an AppBillingTarget whose application is a TranslateApp;
            // any other target throws ClassCastException inside the posted block.
            val application = (target as AppBillingTarget).application as TranslateApp
            // The flag is set for any productId, and nothing in this class clears it.
            d_2.j(application).setBoolean("IS_PURCHASED", true)
        }

        private fun purchaseErrorLog(target: BillingTarget, error: IKSdkBillingErrorCode) {
            IKBillingError(error)
        }

        private fun billingInitializedLog(target: BillingTarget) {
            target.onBillingInitialized()
        }

        private fun historyRestoredLog(target: BillingTarget) {
            Log.d("ApplicationTag", "onPurchaseHistoryRestored: ")
        }

        private fun billingDataSavedLog(target: BillingTarget, restored: Boolean) {
            // The restored value is passed through unchanged.
            target.onBillingDataSave(restored)
        }
    }

    override fun onPurchaseSuccess(productId: String, purchaseInfo: PurchaseInfo?) {
        BillingManager.post { purchaseSuccessLog(target, productId, purchaseInfo) }
    }

    override fun onBillingError(error: IKSdkBillingErrorCode, throwable: Throwable?) {
        BillingManager.post { purchaseErrorLog(target, error) }
    }

    override fun onBillingInitialized() {
        BillingManager.post { billingInitializedLog(target) }
    }

    override fun onPurchaseHistoryRestored() {
        BillingManager.post { historyRestoredLog(target) }
    }

    override fun onBillingDataSave(restored: Boolean) {
        BillingManager.post { billingDataSavedLog(target, restored) }
    }
}
