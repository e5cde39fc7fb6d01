/*
 * Launches SDK start-up work on a caller-supplied scope: five IO jobs initialize config, the data
 * holder, mobile ads, AppLovin and the Adjust tasks, and a Main job registers lifecycle observers.
 * Nothing orders these launches against one another, and run returns only the result of the last
 * launch.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.dortalor.sdk.ik_sdk.lifecycle.AdsLifecycleObserver
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator.launchSupervisedOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope

class StartupCoroutine(private val context: Context) {

    fun run(scope: CoroutineScope): Any? {
        launchSupervisedOn(scope, Dispatchers.IO) {
            SdkConfigInitializer(context).initialize()
        }
        launchSupervisedOn(scope, Dispatchers.IO) {
            SdkDataHolderInitializer.run()
        }
        launchSupervisedOn(scope, Dispatchers.IO) {
            MobileAdsInitializer(context).initialize()
        }
        launchSupervisedOn(scope, Dispatchers.IO) {
            ApplovinInitLambda(context).invoke()
        }
        launchSupervisedOn(scope, Dispatchers.IO) {
            try {
                // coroutineScope waits for LaunchInitTasks and its children, so any failure among
                // them is caught here and logged instead of propagating.
                coroutineScope(LaunchInitTasks(context.applicationContext))
            } catch (t: Throwable) {
                StartupLogger.logSdkTagged("Adjust Initialization") { "Init Adjust failed: ${t.message}" }
            }
        }
        // Runs on Main because lifecycle addObserver requires the main thread; activity callbacks
        // are skipped silently if applicationContext is not an Application.
        return launchSupervisedOn(scope, Dispatchers.Main) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                AdsLifecycleObserver(ForegroundObserver())
            )
            (context.applicationContext as? Application)
                ?.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        }
    }
}
