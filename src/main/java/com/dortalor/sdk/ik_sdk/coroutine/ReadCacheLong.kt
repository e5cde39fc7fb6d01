package com.dortalor.sdk.ik_sdk.coroutine

/** The number cached under [key], or [default]. */
@Suppress("FunctionName")
suspend fun ReadCacheLong(key: String, default: Long): Long = CacheStore.prefs?.getLong(key, default) ?: default
