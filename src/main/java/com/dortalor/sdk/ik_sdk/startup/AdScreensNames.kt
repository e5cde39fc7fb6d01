/*
 * Gives existing SDK types the other names that other files use, and holds a few small pieces:
 * empty campaign network sets, a debug-log forwarder, and the service connection that keeps
 * AdShowedAction's connectInterface and bound fields in step with the companion app's binding.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.ipc.ConnectInterfaceProxy

/** The SDK's record of its ad screens and of the debug-log service binding, as its files name it. */
internal typealias BdmManager = AdShowedAction

/** The conditions of ad units and screens, as the show checks name them. */
internal typealias AdConditionEvaluator = ConditionEvaluator

/** The SDK's log, as the Adjust start-up names it. */
internal typealias LogWriter = LogDispatcher

/**
 * The install networks (lowercased Adjust network names) that count as a Meta or a Bigo campaign.
 * The first commit names the two lists but not their entries, so no network counts as one.
 */
internal object FailedTaskBlock {
    val campaignNetworks: Set<String> = emptySet()
    val bigoNetworks: Set<String> = emptySet()
}

/** The AppLovin MAX start-up step, as the start-up names it. */
internal typealias ApplovinInitLambda = SubscribeClickListener

/** What the start-up hands the ads' lifecycle observer; the observer keeps no use of it. */
class ForegroundObserver

/** Whether ads may be shown, as the native collapsible banner's controller asks it. */
internal typealias AdAvailabilityChecker = PremiumChecker

/** The SDK's debug log, as the interstitial's steps call it. */
internal object IKSdkController {
    /**
     * The message is passed on to LogDispatcher still as a lambda, not yet evaluated.
     */
    fun logD(tag: String, message: () -> String) = LogDispatcher.logDebug(tag, message)
}

/** The connection to the debug-log companion app: its interface once bound. */
class ConnectServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // A null binder leaves connectInterface null while bound still turns true.
        AdShowedAction.connectInterface = service?.let { ConnectInterfaceProxy(it) }
        AdShowedAction.bound = true
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // The platform calls this when the bound service's process goes away; a later reconnect
        // comes back through onServiceConnected.
        AdShowedAction.connectInterface = null
        AdShowedAction.bound = false
    }
}
