package com.dortalor.sdk.ik_sdk.repository

/** Resumes [AdDataRepository.getFirstAd] once the cached read is done. */
suspend fun firstAdContinuation(owner: AdDataRepository) = owner.getFirstAd()
