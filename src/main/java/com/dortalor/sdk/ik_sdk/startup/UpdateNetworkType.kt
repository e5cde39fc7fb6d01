/*
 * Stores the current network type from PremiumChecker, and whether it is connected, in
 * ActivityProvider. Returns early until SdkInitializer has an app context.
 */
package com.dortalor.sdk.ik_sdk.startup

import com.dortalor.android.sdk.data.dto.pub.SDKNetworkType
import com.dortalor.sdk.ik_sdk.config.SdkInitializer

internal class UpdateNetworkType {
    suspend fun update() {
        val ctx = SdkInitializer.appContext ?: return
        val type = PremiumChecker.networkType(ctx)
        ActivityProvider.networkType = type
        ActivityProvider.isConnected = type != SDKNetworkType.NotConnect
    }
}
