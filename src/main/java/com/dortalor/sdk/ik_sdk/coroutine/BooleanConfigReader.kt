package com.dortalor.sdk.ik_sdk.coroutine

/** The flag cached under [key], or [default]. */
@Suppress("FunctionName")
suspend fun BooleanConfigReader(key: String, default: Boolean): Boolean =
    CacheStore.prefs?.getBoolean(key, default) ?: default
