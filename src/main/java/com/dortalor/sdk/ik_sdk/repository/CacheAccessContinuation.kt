package com.dortalor.sdk.ik_sdk.repository

/** Resumes [AdDataRepository.getHp5] once the cached read is done. */
suspend fun cacheAccessContinuation(owner: AdDataRepository) = owner.getHp5()
