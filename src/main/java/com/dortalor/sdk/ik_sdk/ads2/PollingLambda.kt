/*
 * Lets MaxNativeAdapter defer its parent load until MaxSdkState reports the MAX SDK initialized;
 * the delays suspend rather than block, and the load is reached through
 * MaxNativeAdapter.callSuperLoadAd.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits up to 3 seconds for the MAX SDK to initialize, then runs the parent load.
suspend fun pollAd(
    scope: CoroutineScope,
    ad: IKAdapterDto,
    listener: AdLoadListener,
    adapter: MaxNativeAdapter
) {
    val AD_INTERVAL = 200L
    var elapsed = 0L
    while (elapsed < 3000L) {
        when {
            MaxSdkState.isInitialized -> {
                MaxNativeAdapter.callSuperLoadAd(adapter, scope, ad, listener)
                return
            }
            else -> {
                delay(AD_INTERVAL)
                elapsed += AD_INTERVAL
            }
        }
    }
    // Reached after 15 failed checks; the parent load still runs even though initialization was
    // never seen.
    MaxNativeAdapter.callSuperLoadAd(adapter, scope, ad, listener)
}
