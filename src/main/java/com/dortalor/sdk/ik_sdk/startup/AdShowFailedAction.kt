/*
 * Binds to a service in the package that holds IKSdkConnectInterface, but only after confirming
 * that this package is installed. The binding uses the connection object shared through
 * AdShowedAction. The package lookup and the bind call are each wrapped in runCatching, so any
 * failure ends run silently.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.dortalor.android.sdk.ik_log.IKSdkConnectInterface

class AdShowFailedAction(private val context: Context) {
    fun run() {
        // Only bind when the log companion app is installed on the device
        val logServicePresent: Boolean? = runCatching {
            val logPackageName = IKSdkConnectInterface::class.java.`package`?.name
            if (logPackageName != null) {
                try {
                    context.packageManager.getPackageInfo(logPackageName, 0)
                    true
                } catch (_: PackageManager.NameNotFoundException) {
                    false
                }
            } else null
        }.getOrNull()
        // A null result, from a missing package name or an exception during lookup, is treated
        // like an uninstalled package, so only a confirmed install goes on to bind.
        if (logServicePresent != true) return

        runCatching {
            val serviceIntent =
                Intent("com.dortalor.android.sdk.ik_log.IKSdkConnectInterface").apply {
                    `package` = "com.dortalor.android.sdk.ik_log"
                }
            context.bindService(
                serviceIntent,
                AdShowedAction.serviceConnection,
                Context.BIND_AUTO_CREATE,
            )
        }
    }
}
