package com.dortalor.sdk.ik_sdk.billing

/** Resumes [BillingManager.sync] once the owned products are collected. */
suspend fun skuQueryContinuation(uResult: BillingManager) = uResult.sync(null, false)
