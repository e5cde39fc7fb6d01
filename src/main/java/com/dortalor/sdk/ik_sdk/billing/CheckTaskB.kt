/*
 * Answers from IapPackageManager.syncStatus once its time is non-zero; otherwise loads the
 * packages and stores whether any were cached, with the current time.
 */
package com.dortalor.sdk.ik_sdk.billing

/** Whether the user owns an IAP package; kept until the packages change. */
object CheckTaskB {
    suspend fun run(): Boolean {
        val (checkedAt, premium) = IapPackageManager.syncStatus
        if (checkedAt != 0L) return premium
        IapPackageLoader().load()
        val owned = IapPackageManager.cachedPackages.second.isNotEmpty()
        IapPackageManager.syncStatus = System.currentTimeMillis() to owned
        return owned
    }
}
