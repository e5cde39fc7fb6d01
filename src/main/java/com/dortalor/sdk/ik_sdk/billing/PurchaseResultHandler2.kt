/*
 * Dispatches on the response code of a purchase result. OK hands each purchase to handlePurchase.
 * ITEM_ALREADY_OWNED tries to recover ownership before reporting. Every other code goes through
 * toErrorCode and is reported with the debug message. For already-owned items, a stored string for
 * the pending purchase token is loaded on IO. An empty string re-queries in-app products with the
 * same callback chain used at start-up. Otherwise the string's second field drives a purchase
 * check and then restorePurchases.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dortalor.sdk.ik_sdk.coroutine.PrefValueLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Handles the result of a purchase operation.
 */
class PurchaseResultHandler2(
    private val resultCode: BillingResult,
    private val purchases: List<Purchase>?,
    private val billingManager: BillingRepository
) {
    suspend fun handle() {
        when (resultCode.responseCode) {

            BillingResponseCode.OK -> {
                // A null purchase list under OK does nothing and reports no error.
                purchases?.forEach { billingManager.handlePurchase(it) }
            }
            // These codes get exactly the same handling as the else branch; listing them keeps
            // them apart from ITEM_ALREADY_OWNED.
            BillingResponseCode.USER_CANCELED,
            BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.BILLING_UNAVAILABLE,
            BillingResponseCode.ITEM_UNAVAILABLE,
            BillingResponseCode.DEVELOPER_ERROR,
            BillingResponseCode.ERROR,
            BillingResponseCode.ITEM_NOT_OWNED -> {
                billingManager.reportError(
                    BillingRepository.toErrorCode(resultCode.responseCode),
                    Throwable(resultCode.debugMessage)
                )
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Item already owned: check the stored value or re-query in-app products, then report the code
                val purchaseToken = billingManager.pendingPurchaseToken()
                // orEmpty maps a null load to "", so null and empty both take the re-query branch;
                // a whitespace-only string does not.
                val tokenString = withContext(Dispatchers.IO) { PrefValueLoader(purchaseToken, "").orEmpty() }

                if (TextUtils.isEmpty(tokenString)) {
                    val successCallback = PurchaseSuccessCallback(billingManager)
                    val errorCallback = PurchaseErrorCallback(billingManager)
                    val queryCallback = PurchaseQueryCallback(billingManager, successCallback, errorCallback)
                    billingManager.queryProducts(
                        BillingClient.SkuType.INAPP,
                        billingManager.inAppStore,
                        queryCallback
                    )
                } else {
                    // Second colon-separated field, trailing empty fields dropped
                    val splitTokens = tokenString.split(":")
                    // Example: "a:b::" splits to [a, b, "", ""]; the last non-empty index is 1, so
                    // two items are kept and the token is "b". "a" gives [a], so getOrNull(1) is
                    // null and the token becomes "". "a::c" keeps its inner empty field, so the
                    // token is "".
                    val lastIndex = splitTokens.indexOfLast { it.isNotEmpty() }
                    val purchaseInfo = if (lastIndex >= 0) {
                        splitTokens.take(lastIndex + 1)
                    } else {
                        emptyList()
                    }
                    val standardToken = purchaseInfo.getOrNull(1) ?: ""
                    // coroutineScope returns only after every child launched in the given scope
                    // completes, so restorePurchases runs after the check. A child failure
                    // propagates from here and skips the calls below.
                    coroutineScope { PurchaseCheckCoroutine2(billingManager, standardToken, null).run(this) }
                    billingManager.restorePurchases(null)
                }
                // This report runs in both recovery branches, so listeners still receive
                // ITEM_ALREADY_OWNED as an error even after recovery starts.
                billingManager.reportError(
                    BillingRepository.toErrorCode(resultCode.responseCode),
                    Throwable(resultCode.debugMessage)
                )
            }
            else -> {
                billingManager.reportError(
                    BillingRepository.toErrorCode(resultCode.responseCode),
                    Throwable(resultCode.debugMessage)
                )
            }
        }
    }
}
