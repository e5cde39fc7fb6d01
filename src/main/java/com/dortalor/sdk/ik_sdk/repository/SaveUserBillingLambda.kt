/*
 * Replaces stored user billing details by deleting them on Dispatchers.IO, then inserting
 * sourceItems; a failure in either step becomes a failed Result.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.UserBillingDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AdDataRepository.saveUserBilling(sourceItems: ArrayList<UserBillingDetail>): Result<Unit?> = runCatching {
    withContext(Dispatchers.IO) {
        deleteUserBillingCoroutine()
    }
    AdDataRepository.getDao()?.insertAllUserBilling(sourceItems)
}
