/*
 * Wraps each startup step as a suspend function of a CoroutineScope, so one launcher can run them
 * all alike; each invoke hands off to a single initializer. Only AdLoadCallback uses the scope it
 * is given.
 */
package com.dortalor.sdk.ik_sdk.config

import android.content.Context
import com.dortalor.sdk.ik_sdk.startup.SdkConfigInitializer
import kotlinx.coroutines.CoroutineScope

// The startup steps SdkInitializer.initAll launches, each on its own dispatcher.

/** Checks the ad networks' consent state (on IO). */
internal class BackgroundInitTask(private val context: Context) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused here; the consent check runs in the caller's coroutine and finishes
     * before invoke returns.
     */
    override suspend fun invoke(scope: CoroutineScope) = NetworkConsentInit(context).run()
}

/**
 * Starts the SDK's configuration: the remote config and the ad configuration it carries (on Main).
 * It runs the SdkConfigInitializer step of startup's StartupCoroutine.
 */
internal class WidgetAdCallback(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SdkConfigInitializer(context).run()
}

/** Tracks whether the user lets the app post notifications (on IO). */
internal class AdLoadCallback(private val context: Context) : suspend (CoroutineScope) -> Unit {
    /**
     * The tracking is an extension on the scope, so it runs within whichever scope the launcher
     * passes in.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.trackNotificationPermission(context)
}

/** Opens the SDK's remote data store and sets up Firebase and its Remote Config (on IO). */
internal class HistoryHolder(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = initRemoteConfig(context)
}

/** Logs the SDK's start and its versions (on Default). */
internal class AdShowCallback : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SdkResetTask().run()
}

/** Starts the Mobile Ads SDK once the consent allows it (cmpInitLambda runs it on IO). */
internal class InitializeSdkTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = AdMobInitializer.initialize()
}
