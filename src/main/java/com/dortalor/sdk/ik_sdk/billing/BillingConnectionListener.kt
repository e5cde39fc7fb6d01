/*
 * Reacts to Play Billing connection events for a BillingRepository: a dropped service triggers a
 * reconnect, a successful setup resets the retry delay, marks the repository initialized and
 * notifies the callback, and a failed setup retries a bounded number of times. The retry count
 * sits in a Ref.IntRef shared with the creator, so each connect attempt sees the same count.
 */
package com.dortalor.sdk.ik_sdk.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.dortalor.android.sdk.data.dto.pub.IKBillingError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * BillingClientStateListener for connection lifecycle.
 * @param listener Callback notified when init succeeds or fails.
 */
internal class BillingConnectionListener(
    private val billing: BillingRepository,
    private val listener: BillingCallback?,
    private val retryCount: Ref.IntRef
) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        // Reconnects only while the repository reports no live connection.
        if (!billing.isConnected) {
            billing.connect(listener)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            billing.retryDelay = 2000L
            if (!billing.initialized) {
                billing.scope.launch(SupervisorJob() + Dispatchers.Default) {
                    if (!billing.initialized) {
                        billing.initialized = true
                    }
                }
            }
            listener?.onInitialized()
        } else {
            // Retry the connection a limited number of times
            if (retryCount.element < 5) {
                retryCount.element++
                billing.connect(listener)
            }
            billing.reportError(
                BillingRepository.toErrorCode(billingResult.responseCode),
                Exception(billingResult.debugMessage)
            )
            listener?.onInitError(
                IKBillingError(BillingRepository.toErrorCode(billingResult.responseCode))
            )
        }
    }
}
