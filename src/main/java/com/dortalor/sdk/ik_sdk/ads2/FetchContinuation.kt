package com.dortalor.sdk.ik_sdk.ads2

/** Resumes [MaxAdapter2.fetchAdSize] for [screen] once the stored size is read. */
suspend fun fetchContinuation(adapter: MaxAdapter2, screen: String?) = adapter.fetchAdSize(screen)
