package com.dortalor.sdk.ik_sdk.repository

/** Resumes [AdDataRepository.getProdInter] once the cached read is done. */
suspend fun valueCallContinuation(repository: AdDataRepository) = repository.getProdInter()
