package com.dortalor.sdk.ik_sdk.loader

import kotlinx.coroutines.delay

class DelayedResetLambda(private val owner: AdLoader2) {
    suspend operator fun invoke(): Unit {
        // Clears the loading flag after 60 seconds whatever the outcome.
        delay(60_000)
        owner.setLoading(false)
    }
}
