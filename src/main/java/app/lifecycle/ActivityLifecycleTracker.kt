/*
 * Keeps a process-wide count of activities that are between onStart and onStop, and turns it into
 * a foreground flag. The flag goes true when the count rises from zero to one and false when it
 * falls back to zero. Both values are shared state on TranslateApp, so any code that reads them
 * sees the result of these callbacks. The other callbacks only write a debug log line.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import translate.all.language.translator.cameratranslator.TranslateApp

/**
 * Counts started-but-not-stopped activities in TranslateApp.activeCount and treats
 * TranslateApp.isAppInForeground as the foreground flag.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Only logs the event.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        TranslateApp.languagePrefs.apply {
            Log.d("ApplicationTag", "onActivityCreated: ${activity.localClassName}")
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        TranslateApp.languagePrefs.apply {
            Log.d("ApplicationTag", "onActivityDestroyed: ${activity.localClassName}")
        }
        // The flag is cleared in onActivityStopped when the count reaches zero, and again here if
        // an activity is destroyed while the count is zero.
        if (TranslateApp.activeCount == 0) {
            TranslateApp.isAppInForeground = false
            Log.d("ApplicationTag", "App moved to background: activityCount = ${TranslateApp.activeCount}, isAppInForeground = ${TranslateApp.isAppInForeground}")

        }
    }

    override fun onActivityPaused(activity: Activity) {
        TranslateApp.languagePrefs.apply {
            Log.d("ApplicationTag", "onActivityPaused: ${activity.localClassName}")
        }
    }

    override fun onActivityResumed(activity: Activity) {
        TranslateApp.languagePrefs.apply {
            Log.d("ApplicationTag", "onActivityResumed: ${activity.localClassName}")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        TranslateApp.languagePrefs.apply {
            Log.d("ApplicationTag", "onActivitySaveInstanceState: ${activity.localClassName}")
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // The count is raised before the check, so the first started activity sees 1. For example,
        // count 0 becomes 1 and sets the flag; a second activity started on top makes it 2 and
        // leaves the flag alone.
        TranslateApp.activeCount += 1
        Log.d("ApplicationTag", "onActivityStarted: ${activity.localClassName}, activityCount = ${TranslateApp.activeCount}")
        if (TranslateApp.activeCount == 1) {
            TranslateApp.isAppInForeground = true
            Log.d("ApplicationTag", "App moved to foreground: activityCount = ${TranslateApp.activeCount}, isAppInForeground = ${TranslateApp.isAppInForeground}")
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // When one activity replaces another, the new one starts before the old one stops. The
        // count goes 1 → 2 → 1 and never reaches zero, so the flag stays true while moving between
        // screens.
        TranslateApp.activeCount -= 1
        Log.d("ApplicationTag", "onActivityStopped: ${activity.localClassName}, activityCount = ${TranslateApp.activeCount}")
        if (TranslateApp.activeCount == 0) {
            TranslateApp.isAppInForeground = false
            Log.d("ApplicationTag", "App moved to background: activityCount = ${TranslateApp.activeCount}, isAppInForeground = ${TranslateApp.isAppInForeground}")
        }
    }

}
