/*
 * Constructs an AdShowFailedAction with the stored context on the IO dispatcher; ensure only
 * delegates to initialize.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

internal class InstallIdInitializer(private val context: Context) {
    suspend fun ensure() = initialize()

    suspend fun initialize() {
        runCatching { UUID.randomUUID().toString() }
        withContext(Dispatchers.IO) { AdShowFailedAction(context) }
    }
}
