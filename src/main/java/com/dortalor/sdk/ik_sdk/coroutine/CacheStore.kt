/*
 * Opens the ik_sdk_cache preferences file once; later init calls keep the first instance, and
 * getInstance returns the object itself.
 */
package com.dortalor.sdk.ik_sdk.coroutine

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's cache file: session count, fetch times, cached configuration and purchase data. Until
 * [init] runs, reads give their defaults and writes are dropped.
 */
object CacheStore {
    var prefs: SharedPreferences? = null

    fun getInstance() = this

    fun init(context: Context) {
        if (prefs == null) prefs = context.getSharedPreferences("ik_sdk_cache", Context.MODE_PRIVATE)
    }
}
