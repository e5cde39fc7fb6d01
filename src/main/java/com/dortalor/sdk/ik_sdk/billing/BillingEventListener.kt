/*
 * Receives billing success or failure, logs it under the "whenProductPurchased" key and forwards
 * true or false to the manager's billingDataListener from a coroutine on the manager's scope.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.sdk.ik_sdk.listener.BillingListener
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Logs billing results and reports them to the manager's data listener.
 */
internal class BillingEventListener(private val manager: BillingManager) : BillingListener {

    override fun onBillingFail() {
        BillingManager.log("whenProductPurchased") { "onBillingFail" }
        // The SupervisorJob parent and runCatching keep an exception thrown by the listener from
        // cancelling manager.scope or reaching the caller.
        manager.scope.launch(SupervisorJob()) {
            runCatching {
                manager.billingDataListener?.onBillingDataSave(false)
            }
        }
    }

    override fun onBillingSuccess() {
        BillingManager.log("whenProductPurchased") { "onBillingSuccess" }
        manager.scope.launch(SupervisorJob()) {
            runCatching {
                BillingManager.log("whenProductPurchased") { "onBillingSuccess send" }
                manager.billingDataListener?.onBillingDataSave(true)
            }
        }
    }
}
