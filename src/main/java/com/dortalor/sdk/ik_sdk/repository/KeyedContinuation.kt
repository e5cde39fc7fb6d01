package com.dortalor.sdk.ik_sdk.repository

/** Resumes [AdDataRepository.getProdHp5Detail] for [key] once the cached read is done. */
suspend fun keyedContinuation(owner: AdDataRepository, key: String) = owner.getProdHp5Detail(key)
