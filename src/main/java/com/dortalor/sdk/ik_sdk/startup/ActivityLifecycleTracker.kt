/*
 * Relays each activity lifecycle event to the listeners in ActivityProvider.callbacks. Each loop
 * is wrapped in runCatching, so a listener that throws skips the rest of that event's listeners,
 * and the exception never reaches the framework. Created, resumed and paused events record the
 * activity in ActivityProvider, and destroyed removes it. Resume and pause are also passed to
 * Adjust. Created also checks the launch intent for an FCM source extra and logs an "opened" event
 * at most once per ten seconds.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger

/**
 * Tracks activity lifecycle events for the application.
 *
 * This class implements [Application.ActivityLifecycleCallbacks] and is responsible for
 * monitoring activity changes and forwarding corresponding callbacks to registered listeners.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        // The activity is recorded before any listener is notified.
        ActivityProvider.recordActivity(activity)

        runCatching {
            for (callback in ActivityProvider.callbacks) {
                callback.onActivityCreated(activity, savedInstanceState)
            }
        }

        // Check FCM deep link source from intent
        val intent = activity.intent
        val extras = intent?.extras
        val from = extras?.getString("ik_hp_ntf_from")

        // Only this exact extra value turns the feature on. A missing or different value leaves
        // the current flag as it is.
        if (from == "ik_feature_fcm") {
            FcmNotificationHelper.setFeatureEnabled(true)
            // This gates only the analytics event, not the flag. With lastNotifyTime starting at
            // 0, the first open logs an event; a second open 4000 ms later still enables the
            // feature but logs nothing.
            if (System.currentTimeMillis() - FcmNotificationHelper.lastNotifyTime >= 10000L) {
                FcmNotificationHelper.lastNotifyTime = System.currentTimeMillis()
                runCatching {
                    // A payload without a send id is logged with an empty string.
                    val notifySendId = extras?.getString("notify_send_id") ?: ""
                    AnalyticsLogger.logEvent(
                        "ik_feature_fcm_track",
                        false,
                        "action" to "track",
                        "status" to "opened",
                        "notify_send_id" to notifySendId
                    )
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityProvider.removeActivity(activity)

        runCatching {
            for (callback in ActivityProvider.callbacks) {
                callback.onActivityDestroyed(activity)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()

        runCatching {
            for (callback in ActivityProvider.callbacks) {
                callback.onActivityPaused(activity)
            }
        }

        // On pause the activity is recorded after the listeners run, while on resume it is
        // recorded before them.
        ActivityProvider.recordActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()

        ActivityProvider.recordActivity(activity)

        runCatching {
            for (callback in ActivityProvider.callbacks) {
                callback.onActivityResumed(activity)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        runCatching {
            for (callback in ActivityProvider.callbacks) {
                callback.onActivitySaveInstanceState(activity, outState)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        runCatching {
            for (callback in ActivityProvider.callbacks) {
                callback.onActivityStarted(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        runCatching {
            for (callback in ActivityProvider.callbacks) {
                callback.onActivityStopped(activity)
            }
        }
    }
}
