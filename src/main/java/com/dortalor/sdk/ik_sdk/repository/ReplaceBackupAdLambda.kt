package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBackupAdDto

/**
 * Caches the backup ad in memory, then replaces the stored backup ad with it.
 */
fun AdDataRepository.replaceBackupAd(sourceItems: IKSdkBackupAdDto): Result<Unit?> {
    // Set first, so memory holds the new ad even if the store calls fail.
    runCatching {
        AdCacheHolder.backupAd = Pair(System.currentTimeMillis(), sourceItems)
    }
    // A failed delete is ignored and the insert still runs.
    runCatching {
        AdDataRepository.getDao()?.deleteAllBackup()
    }
    return runCatching {
        AdDataRepository.getDao()?.insertBackup(sourceItems)
    }
}
