package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object LaunchInitTasks {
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
        // This launch has no runCatching because run already wraps its own call in one.
        ConditionEvaluator.launchSupervisedOn(backgroundScope, Dispatchers.IO) {
            AdjustUserIdInitializer(context, backgroundScope).run()
        }
    }
}
