package com.dortalor.sdk.ik_sdk.coroutine

/** The text cached under [key], or [default]. */
@Suppress("FunctionName")
suspend fun PrefValueLoader(key: String, default: String? = null): String? =
    CacheStore.prefs?.getString(key, default) ?: default
