/*
 * Relays billing lifecycle events to BillingManager. Each callback marks the initialized readiness
 * flag, forwards the event to BillingManager's optional billingDataListener and logs it under the
 * "initBilling" tag. Initialization calls the listener inline, while purchase, restore and error
 * events launch it on BillingManager's scope, so those listeners may run after the method returns.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import com.dortalor.sdk.ik_sdk.tracking.BillingDataListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BillingEventHandler : BillingDataListener {

    override fun onBillingInitialized() {
        BillingManager.setReady(BillingManager.initialized, true)
        runCatching { BillingManager.billingDataListener?.onBillingInitialized() }
        BillingManager.log("initBilling") { "onBillingInitialized" }
    }

    override fun onPurchaseSuccess(productId: String, info: PurchaseInfo?) {
        BillingManager.log("initBilling") { "onProductPurchased, productId=$productId" }

        // Passing a fresh SupervisorJob makes it the coroutine's parent in place of the scope's
        // job, and IO moves the listener off the caller's thread, so notifyPurchase below may run
        // before the listener does.
        BillingManager.scope.launch(SupervisorJob() + Dispatchers.IO) {
            BillingManager.billingDataListener?.onPurchaseSuccess(productId, info)
        }

        BillingManager.notifyPurchase(productId)
    }

    override fun onPurchaseHistoryRestored() {
        BillingManager.scope.launch(SupervisorJob()) {
            BillingManager.billingDataListener?.onPurchaseHistoryRestored()
        }
        BillingManager.setReady(BillingManager.initialized, true)
        BillingManager.log("initBilling") { "onPurchaseHistoryRestored" }
    }

    override fun onBillingError(error: IKSdkBillingErrorCode, msg: Throwable?) {
        BillingManager.scope.launch(SupervisorJob()) {
            BillingManager.billingDataListener?.onBillingError(error, msg)
        }
        BillingManager.setReady(BillingManager.initialized, true)
        BillingManager.log("initBilling") { "onBillingError $error" }
    }

    override fun onBillingDataSave(save: Boolean) {
    }
}
