package com.dortalor.sdk.ik_sdk.repository

/** Resumes [AdDataRepository.getCustomNcl] once the cached read is done. */
suspend fun customNclContinuation(owner: AdDataRepository) = owner.getCustomNcl()
