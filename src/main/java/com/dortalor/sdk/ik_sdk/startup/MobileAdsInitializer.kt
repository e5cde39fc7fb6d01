/*
 * Starts Google Mobile Ads with the application context, ignores the completion status, and logs
 * any failure the call throws instead of rethrowing it.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import com.google.android.gms.ads.MobileAds

class MobileAdsInitializer(
    private val context: Context
) {
    /**
     * initialize is only another name for run.
     */
    fun initialize() = run()

    fun run() {
        runCatching {
            MobileAds.initialize(context.applicationContext) {
                // The initialization status is not used.
            }
        }.onFailure { throwable ->
            StartupLogger.logSdkTagged("MobileAds Initialization") {
                "Init MobileAds failed: ${throwable.message}"
            }
        }
    }
}
