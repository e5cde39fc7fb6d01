/*
 * Starts background start-up work on the caller's scope, each job through
 * ConditionEvaluator.launchSupervisedOn on Dispatchers.Default. The install-id and SDK-version
 * jobs are always launched. Topic tracking, topic subscription and messaging-token registration
 * follow only when AdConfig.isEnabled.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.dortalor.sdk.ik_sdk.config.AdConfigCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class TokenInitLambda(private val context: Context) {

    // Suspend invocation — launches background init work on the provided scope.
    suspend operator fun invoke(scope: CoroutineScope) {
        ConditionEvaluator.launchSupervisedOn(scope, Dispatchers.Default) { InstallIdInitializer(context).ensure() }
        ConditionEvaluator.launchSupervisedOn(scope, Dispatchers.Default) { SdkVersionTracker(context).notifyIfChanged() }
        // Returning here skips the topic jobs and the token listener, but the two jobs above are
        // already launched.
        if (!AdConfig.isEnabled) return
        ConditionEvaluator.launchSupervisedOn(scope, Dispatchers.Default) { TopicTracker(this, context).track() }
        ConditionEvaluator.launchSupervisedOn(scope, Dispatchers.Default) { SubscribeTopics(this, context).subscribe() }
        // Errors from getting the messaging instance or adding the listener are dropped, so invoke
        // still returns normally.
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { scope.registerToken(it) }
        } catch (e: Throwable) {}
    }

    private fun CoroutineScope.registerToken(task: Task<String>) {
        try {
            // Reading task.result throws when the token task failed, and the catch drops that
            // error.
            AnalyticsLogger.logToken(task.result)
            if (AdConfigCache.sdkLevel == "lvSdk" || AdConfigCache.sdkLevel == "lvAm")
                StartupLogger.logSdkTagged("ftoken") { task.result }
        } catch (e: Throwable) {}
    }
}
