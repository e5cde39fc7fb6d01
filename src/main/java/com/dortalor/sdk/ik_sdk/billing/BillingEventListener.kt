package com.dortalor.sdk.ik_sdk.billing

import com.dortalor.sdk.ik_sdk.listener.BillingListener
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Logs billing results and reports them to the manager's data listener.
 */
internal class BillingEventListener(private val manager: AdManager) : BillingListener {

    override fun onBillingFail() {
        Analytics.track("whenProductPurchased") { "onBillingFail" }
        // The explicit SupervisorJob replaces the scope's Job as parent, so cancelling the
        // manager's scope does not cancel this report. runCatching swallows exceptions from
        // onBillingDataSave.
        manager.getScope().launch(SupervisorJob()) {
            runCatching {
                manager.getDataListener()?.onBillingDataSave(false)
            }
        }
    }

    override fun onBillingSuccess() {
        Analytics.track("whenProductPurchased") { "onBillingSuccess" }
        manager.getScope().launch(SupervisorJob()) {
            runCatching {
                Analytics.track("whenProductPurchased") { "onBillingSuccess send" }
                manager.getDataListener()?.onBillingDataSave(true)
            }
        }
    }
}
