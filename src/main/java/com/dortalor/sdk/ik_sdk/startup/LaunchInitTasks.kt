/*
 * Hands three separate IO jobs to ConditionEvaluator.launchSupervisedOn in the caller's scope:
 * AdjustInitializer, GoogleAdIdFetcher and AdjustUserIdInitializer.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object LaunchInitTasks {
    /** The three launches as a block run in a scope (the start-up's Adjust step). */
    operator fun invoke(context: Context): suspend CoroutineScope.() -> Unit = { launch(this, context) }

    fun launch(backgroundScope: CoroutineScope, context: Context) {
        ConditionEvaluator.launchSupervisedOn(backgroundScope, Dispatchers.IO) {
            runCatching {
                AdjustInitializer(context).run()
            }
        }
        ConditionEvaluator.launchSupervisedOn(backgroundScope, Dispatchers.IO) {
            runCatching {
                GoogleAdIdFetcher(context).run()
            }
        }
        ConditionEvaluator.launchSupervisedOn(backgroundScope, Dispatchers.IO) {
            // No runCatching is needed here because AdjustUserIdInitializer catches its own
            // failures.
            AdjustUserIdInitializer(context, backgroundScope).run()
        }
    }
}
