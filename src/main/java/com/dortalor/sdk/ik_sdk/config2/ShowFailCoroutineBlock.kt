package com.dortalor.sdk.ik_sdk.config2

import com.google.gson.Gson
import com.dortalor.android.sdk.core.firebase.UserListType
import com.dortalor.sdk.ik_sdk.repository.SaveUserBillingLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads purchase_user_ignore from Remote Config; an unparseable value counts as an empty list.
 */
suspend fun loadUserBillingIgnoreList(): Result<Unit> = try {
    val remoteConfig = RemoteConfigStore.remoteConfig.value
    val jsonValue = remoteConfig?.getString("purchase_user_ignore") ?: ""
    val listType = UserListType().type
    // Malformed JSON falls back to an empty list instead of failing the whole load; Gson returns
    // null for an empty string, also mapped to empty.
    val list: ArrayList<Any> = try {
        val parsed = Gson().fromJson<ArrayList<Any>>(jsonValue, listType)
        parsed ?: arrayListOf()
    } catch (_: Exception) {
        arrayListOf()
    }
    // An empty list is never saved.
    if (list.isNotEmpty() && RemoteConfigStore.repository.value != null) {
        withContext(Dispatchers.IO) {
            SaveUserBillingLambda(list)
        }
    }
    Result.success(Unit)
} catch (t: Throwable) {
    Result.failure(t)
}
