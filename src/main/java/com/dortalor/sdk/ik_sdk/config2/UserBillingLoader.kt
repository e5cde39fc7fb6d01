package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.saveUserBilling
import com.dortalor.android.sdk.data.dto.sdk.data.UserBillingDetail
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator.toFillState
import org.json.JSONObject
import java.util.ArrayList

/**
 * Reads `purchase_user_ignore` (list of users whose billing data should be ignored) from [json]
 * and forwards it to the ad data repository.
 */
internal class UserBillingLoader(private val json: JSONObject?) {

    companion object {
        fun describeUserBilling(userFree: ArrayList<UserBillingDetail>): String =
            "getUserBilling=${toFillState(userFree.isNotEmpty())}"
    }

    /** Parses the list; a missing or malformed value gives an empty list. */
    private inline fun getUserFree(onGot: (ArrayList<UserBillingDetail>) -> Unit) {
        // A missing key throws outside the try below, so load fails instead of getting an empty
        // list.
        val userFreeRaw = json?.getString("purchase_user_ignore") ?: ""
        val userFree = try {
            // TypeToken keeps the generic list type, which a plain class literal loses.
            val type = object : TypeToken<ArrayList<UserBillingDetail>>() {}.type
            (Gson().fromJson<ArrayList<UserBillingDetail>>(userFreeRaw, type)) ?: arrayListOf()
        } catch (e: Exception) { arrayListOf() }
        onGot(userFree)
    }

    suspend fun load(): Result<Unit> = runCatching {
        getUserFree { userFree ->
            RemoteConfigManager.log("getDefaultXml") { describeUserBilling(userFree) }

            // An empty list never overwrites billing data already saved.
            if (userFree.isNotEmpty()) {
                RemoteConfigManager.adRepository.value?.saveUserBilling(userFree)
            }
        }
    }
}
