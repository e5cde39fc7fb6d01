package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkUserBillingDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A failed delete skips the insert and comes back as a failed Result.
 */
suspend fun saveUserBilling(sourceItems: ArrayList<IKSdkUserBillingDto>): Result<Unit?> = runCatching {
    withContext(Dispatchers.IO) {
        deleteUserBillingCoroutine()
    }
    AdDataRepository.localDataSource?.insertAllUserBilling(sourceItems)
}
