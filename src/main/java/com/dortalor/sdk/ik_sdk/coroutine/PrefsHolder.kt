/*
 * Opens the ik_sdk_prefs file on the first init only, apart from the cache file; putString writes
 * with apply and does nothing before init.
 */
package com.dortalor.sdk.ik_sdk.coroutine

import android.content.Context
import android.content.SharedPreferences

/** The SDK's settings file: ids and attribution it keeps for the user. */
object PrefsHolder {
    var prefs: SharedPreferences? = null

    fun getInstance() = this

    fun init(context: Context) {
        if (prefs == null) prefs = context.getSharedPreferences("ik_sdk_prefs", Context.MODE_PRIVATE)
    }

    fun putString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply()
    }
}
