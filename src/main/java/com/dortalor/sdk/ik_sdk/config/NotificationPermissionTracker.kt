package com.dortalor.sdk.ik_sdk.config

import android.content.Context
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Records whether notification permission is granted as an analytics event with status yes or no.
 * runCatching swallows any exception from the check or the tracker, so the caller never sees a
 * failure.
 */
suspend fun CoroutineScope.trackNotificationPermission(context: Context) {
    ActivityProvider.getActivityContext(context.applicationContext)
    runCatching {
        val granted = IKUtils.isNotificationPermissionGranted(context)
        AdTracker.trackEvent(
            "ik_feature_fcm_track",
            "action" to "post_notify_pms",
            "status" to if (granted) "yes" else "no"
        )
    }
}
