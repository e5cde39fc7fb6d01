package com.dortalor.sdk.ik_sdk.repository

/** Resumes [AdDataRepository.getInter] once the cached read is done. */
suspend fun interContinuation(owner: AdDataRepository) = owner.getInter()
