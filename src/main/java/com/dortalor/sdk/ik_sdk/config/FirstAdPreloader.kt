/*
 * Asks the repository for the first-ad type and discards the result, then loads
 * RemoteConfigManager with the given context, always in that order.
 */
package com.dortalor.sdk.ik_sdk.config

import android.content.Context
import app.consent.RemoteConfigRepository
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager

internal class FirstAdPreloader(private val loader: RemoteConfigRepository, private val context: Context) {
    suspend fun preload() {
        loader.getFirstAdType()
        RemoteConfigManager.load(context)
    }
}
