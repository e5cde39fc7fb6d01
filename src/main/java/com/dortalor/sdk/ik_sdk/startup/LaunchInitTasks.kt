package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object LaunchInitTasks {
    fun launch(backgroundScope: CoroutineScope, context: Context) {
        backgroundScope.launchSupervisedOn(Dispatchers.IO) {
            runCatching {
                AdjustInitializer(context).run()
            }
        }
        backgroundScope.launchSupervisedOn(Dispatchers.IO) {
            runCatching {
                GoogleAdIdFetcher(context).run()
            }
        }
        // This launch has no runCatching because run already wraps its own call in one.
        backgroundScope.launchSupervisedOn(Dispatchers.IO) {
            AdjustUserIdInitializer(context, backgroundScope).run()
        }
    }
}
