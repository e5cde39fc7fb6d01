/*
 * Adapts billing data callbacks to a BillingEventListener, posting each callback through
 * BillingManager.controller before anything reaches the listener. Only purchase success and
 * billing errors are forwarded to the listener. Success passes just the product id, and an error
 * is wrapped in IKBillingError built from its code, without the throwable.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.tracking.BillingDataListener
import com.dortalor.sdk.ik_sdk.listener.BillingEventListener

internal class BillingCallbackAdapter(
    private val listener: BillingEventListener,
) : BillingDataListener {

    override fun onPurchaseSuccess(productId: String, info: PurchaseInfo?) {
        BillingManager.controller.post {
            info?.purchaseData?.orderId
            info?.purchaseData?.purchaseToken
            // Only the product id reaches the listener; the purchase info is not passed on.
            listener.onSuccess(productId)
        }
    }

    override fun onBillingDataSave(isRestore: Boolean) {
        BillingManager.controller.post { }
    }

    override fun onBillingInitialized() {
        BillingManager.controller.post { }
    }

    override fun onPurchaseHistoryRestored() {
        BillingManager.controller.post { }
    }

    override fun onBillingError(code: IKSdkBillingErrorCode, throwable: Throwable?) {
        BillingManager.controller.post {
            listener.onError(IKBillingError(code))
        }
    }
}
