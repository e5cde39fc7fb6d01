package com.dortalor.sdk.ik_sdk.repository

/** Resumes [AdDataRepository.getProdInterDetail] for [key] once the cached read is done. */
suspend fun keyedValueContinuation(repository: AdDataRepository, key: String) = repository.getProdInterDetail(key)
