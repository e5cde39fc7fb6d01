package com.dortalor.sdk.ik_sdk.billing

/** Resumes [IapPackageManager.clearPurchaseCache] once the cache is cleared. */
suspend fun connectContinuation(uResult: IapPackageManager) = uResult.clearPurchaseCache()
