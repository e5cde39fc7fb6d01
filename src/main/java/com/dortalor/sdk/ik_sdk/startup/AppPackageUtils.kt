/*
 * Fetches the app's own PackageInfo with no extra flags, and turns a missing context or any
 * package-manager failure into null.
 */
package com.dortalor.sdk.ik_sdk.startup

import android.content.Context
import android.content.pm.PackageInfo

internal object AppPackageUtils {
    /** The app's own package info; null without a context or when the package manager fails. */
    fun getPackageInfo(context: Context?): PackageInfo? =
        runCatching { context?.packageManager?.getPackageInfo(context.packageName, 0) }.getOrNull()
}
