/*
 * A plain value holder; equality and copy cover the three strings.
 */
package com.dortalor.android.sdk.billing.dto

import com.android.billingclient.api.Purchase

/**
 * A purchase as Play Billing reported it: its JSON ([responseData]), [signature] and type
 * ("subs" or "inapp"); [purchaseData] reads the JSON.
 */
data class PurchaseInfo(
    val responseData: String,
    val signature: String,
    val billingType: String,
) {
    /**
     * Built again on every read. Malformed JSON makes Purchase's constructor throw, which becomes
     * null.
     */
    val purchaseData: Purchase? get() = runCatching { Purchase(responseData, signature) }.getOrNull()
}
