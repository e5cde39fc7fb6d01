package com.dortalor.sdk.ik_sdk.startup

import android.app.Activity
import kotlinx.coroutines.delay

internal class DelayedLoadLambda {

    // Waits while the current activity is excluded, then returns the current activity or null.
    suspend fun invoke(): Activity? {
        if (ActivityFilter.isCurrentActivityExcluded()) delay(300L)
        // The wait is at most 500 ms, and the activity may still be excluded afterwards.
        if (ActivityFilter.isCurrentActivityExcluded()) delay(200L)
        return try { ActivityProvider.getCurrentActivity() } catch (e: Throwable) { null }
    }
}
