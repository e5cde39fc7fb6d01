/*
 * Sets fixed SDK version values as the Firebase user properties sdk_version and sdk_dsr_version,
 * then logs a sdk_version_track event with the version names. notifyIfChanged only delegates to
 * track, and nothing is compared first, so each call sets and logs the same values.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger

internal class SdkVersionTracker(private val context: Context?) {
    suspend fun notifyIfChanged() = track()

    suspend fun track() {
        val sdkVersionChange = "4030300"
        // A null context skips both user properties, but the event at the end is still logged.
        if (context != null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.setUserProperty("sdk_version", sdkVersionChange)
        }

        val sdkDSRVersionChange = 1045500.toString()
        if (context != null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.setUserProperty("sdk_dsr_version", sdkDSRVersionChange)
        }

        AnalyticsLogger.logEvent(
            "sdk_version_track", false,
            "sdk_version_name" to "android-sdk-ads:4.3.3-beta.1",
            "sdk_dsr_version_name" to "pub-hazel-translator-release:1.4.55"
        )
    }
}
