package com.dortalor.sdk.ik_sdk.repository

internal class LoadConfigNclLambda {
    suspend operator fun invoke(): Any? {
        // Any failure, or no dao, collapses to null for the caller.
        val dbResult = runCatching {
            AdDataRepository.dao?.getConfigNCL()
        }.getOrDefault(null)

        return dbResult
    }
}
