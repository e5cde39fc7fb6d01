package com.dortalor.sdk.ik_sdk.ads5

import kotlinx.coroutines.delay

/**
 * Chờ 1 giây; chạy trong job chờ của [ShowBackupCoroutine].
 */
suspend fun backupDelayCoroutine() = delay(1000L)
