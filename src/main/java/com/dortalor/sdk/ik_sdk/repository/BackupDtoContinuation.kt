package com.dortalor.sdk.ik_sdk.repository

/** Resumes [AdDataRepository.getBannerInline] once the cached read is done. */
suspend fun backupDtoContinuation(owner: AdDataRepository) = owner.getBannerInline()
