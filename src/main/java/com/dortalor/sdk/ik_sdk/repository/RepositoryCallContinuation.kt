package com.dortalor.sdk.ik_sdk.repository

/** Resumes [AdDataRepository.getRewardInter] once the cached read is done. */
suspend fun repositoryCallContinuation(repository: AdDataRepository) = repository.getRewardInter()
