/*
 * Startup step that suspends while AdAvailabilityCheck runs on the application context of the
 * given context.
 */
package com.dortalor.sdk.ik_sdk.config

import android.content.Context
import com.dortalor.sdk.ik_sdk.startup.AdAvailabilityCheck

class NetworkConsentInit(private val context: Context) {
    suspend fun run() {
        AdAvailabilityCheck.checkAvailability(context.applicationContext)
    }
}
