package com.dortalor.sdk.ik_sdk.repository

/** Resumes [AdDataRepository.getProdWidgetDetail] for [key] once the cached read is done. */
suspend fun keyedCallContinuation(repository: AdDataRepository, key: String) = repository.getProdWidgetDetail(key)
