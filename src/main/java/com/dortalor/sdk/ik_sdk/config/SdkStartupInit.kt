/*
 * Runs StartupCoroutine inside coroutineScope, so run returns only once every coroutine launched
 * in that scope has finished.
 */
package com.dortalor.sdk.ik_sdk.config

import android.content.Context
import com.dortalor.sdk.ik_sdk.startup.StartupCoroutine
import kotlinx.coroutines.coroutineScope

class SdkStartupInit(private val context: Context) {
    suspend fun run() {
        coroutineScope {
            StartupCoroutine(context).run(this)
        }
    }
}
