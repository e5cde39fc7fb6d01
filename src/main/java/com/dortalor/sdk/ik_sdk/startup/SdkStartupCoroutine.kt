/*
 * Hands its Context to PremiumChecker.start and returns that call's String result unchanged.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context

class SdkStartupCoroutine(private val context: Context) {
    fun run(): String? {
        return com.dortalor.sdk.ik_sdk.startup.PremiumChecker.start(context)
    }
}
