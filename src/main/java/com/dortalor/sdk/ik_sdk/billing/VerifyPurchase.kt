/*
 * Validates a purchase's signature, saves the purchase in the subscription or in-app store
 * according to its billing type, and tells the event handler; any failure becomes a reported
 * billing error.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.dortalor.android.sdk.billing.dto.PurchaseInfo
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun BillingRepository.verifyPurchase(purchase: Purchase) {
    val originalJson = purchase.originalJson
    val signature = purchase.signature
    try {
        val json = JSONObject(originalJson)
        // A missing productId or malformed JSON throws here and is reported as
        // BILLING_ERROR_OTHER_ERROR.
        val productId = json.getString("productId")
        var isValidSignatures = false
        try {
            isValidSignatures =
                if (TextUtils.isEmpty(apiKey)) {
                    true
                } else {
                    IapPackageManager.verifyPurchaseSignature(
                        productId,
                        apiKey,
                        originalJson,
                        signature
                    )
                }
        } catch (_: Exception) {
        }
        // A verification call that throws leaves the flag false, so that case is reported as an
        // invalid signature.
        if (!isValidSignatures) {
            reportError(IKSdkBillingErrorCode.BILLING_ERROR_INVALID_SIGNATURE, null)
        } else {
            val tryGetBillingType = withContext(Dispatchers.Default) { getSubscriptionType(json) }

            val data = PurchaseInfo(originalJson, signature, tryGetBillingType)

            ( if(tryGetBillingType == "subs") subscriptionStore else inAppStore ).setPurchaseData(productId, data)

            // The handler runs in its own coroutine, so this function does not wait for it.
            eventHandler?.also { listener ->
                scope.launch(SupervisorJob() + Dispatchers.Default) {
                    listener.onPurchaseSuccess(productId, data)
                }
            }

        }
    } catch (e: Exception) {
        reportError(IKSdkBillingErrorCode.BILLING_ERROR_OTHER_ERROR, e)
    }

    // Runs after a success and after either reported error.
    restorePurchases(null)
}
