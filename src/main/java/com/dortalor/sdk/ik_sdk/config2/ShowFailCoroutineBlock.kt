/*
 * Turns the purchase_user_ignore Remote Config string into a list of UserBillingDetail and stores
 * it through AdDataRepository on the IO dispatcher, only when the list has entries and the ad
 * repository is set; any exception comes back as a failed Result instead of propagating.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.repository.saveUserBilling
import com.google.gson.Gson
import com.dortalor.android.sdk.data.dto.sdk.data.UserBillingDetail
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads purchase_user_ignore from Remote Config; an unparseable value counts as an empty list.
 */
suspend fun loadUserBillingIgnoreList(): Result<Unit> = try {
    val remoteConfig = RemoteConfigManager.remoteConfig.value
    val jsonValue = remoteConfig?.getString("purchase_user_ignore") ?: ""
    // The anonymous TypeToken keeps the generic element type, so Gson builds UserBillingDetail
    // objects rather than untyped maps.
    val listType = object : TypeToken<ArrayList<UserBillingDetail>>() {}.type
    val list: ArrayList<UserBillingDetail> = try {
        val parsed = Gson().fromJson<ArrayList<UserBillingDetail>>(jsonValue, listType)
        parsed ?: arrayListOf()
    } catch (_: Exception) {
        arrayListOf()
    }
    if (list.isNotEmpty() && RemoteConfigManager.adRepository.value != null) {
        withContext(Dispatchers.IO) {
            AdDataRepository.saveUserBilling(list)
        }
    }
    Result.success(Unit)
} catch (t: Throwable) {
    Result.failure(t)
}
