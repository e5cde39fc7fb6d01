/*
 * Classifies a purchase as subs or inapp, checking the value PrefValueLoader returns for the
 * pending token before looking at the purchase JSON.
 */
package com.dortalor.sdk.ik_sdk.billing

import android.text.TextUtils
import com.dortalor.sdk.ik_sdk.coroutine.PrefValueLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun BillingRepository.getSubscriptionType(json: JSONObject): String {
    val saveToken = pendingPurchaseToken()
    val fromSubs = withContext(Dispatchers.IO) {
        PrefValueLoader(saveToken, "").orEmpty()
    }

    // Only a non-empty stored value containing subs decides on its own; otherwise an autoRenewing
    // key means subs and its absence means inapp.
    val billingType = if (!TextUtils.isEmpty(fromSubs) && fromSubs.contains("subs")) {
        "subs"
    } else {
        if (!json.has("autoRenewing")) "inapp" else "subs"
    }

    return billingType
}
