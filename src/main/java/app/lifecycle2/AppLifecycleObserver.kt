/*
 * Reacts to lifecycle start events by consuming a one-shot "isOutside" preference flag, and only
 * logs on stop. When the flag is set, onStart clears it in the default shared preferences and sets
 * AdConfig.showingAd to true. The activity lifecycle callbacks are all empty.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.consent.AdConfig
import translate.all.language.translator.cameratranslator.TranslateApp

class AppLifecycleObserver(
) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Must be assigned before the first ON_START, since onStart reads preferences through it and
     * reading a lateinit before assignment throws.
     */
    lateinit var app: TranslateApp

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        Log.d("applicationDestroyed", "onDestroy: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        val isOutSide = PreferenceManager.getDefaultSharedPreferences(app)
            .getBoolean("isOutside", false)
        if (isOutSide) {
            // Clearing the flag makes this one-shot: later starts do nothing until something sets
            // it again.
            PreferenceManager.getDefaultSharedPreferences(app)
                .edit().putBoolean("isOutside", false).apply()
            AdConfig.showingAd = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d("applicationDestroyed", "onStop: ")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
