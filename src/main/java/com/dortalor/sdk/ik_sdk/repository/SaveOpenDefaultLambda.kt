/*
 * Replaces the stored default open ads by running deleteDefaultOpenCoroutine on Dispatchers.IO,
 * then inserting items.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkOpenDefaultDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveOpenDefault(items: ArrayList<IKSdkOpenDefaultDto>): Result<Unit?> {
    runCatching {
        Pair(System.currentTimeMillis(), items)
    }
    withContext(Dispatchers.IO) {
        deleteDefaultOpenCoroutine()
    }
    // Only a failing insert is caught into the Result; a throwing delete reaches the caller.
    return runCatching {
        AdDataRepository.getDao()?.insertAllOpenDefault(items)
    }
}
