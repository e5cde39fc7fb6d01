package com.dortalor.sdk.ik_sdk.ads2

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits up to 3 seconds, checking every 200 ms, for the config to be ready, then starts loading.
 */
fun pollAdLambda(
    adapter: MaxAdapter2,
    scope: CoroutineScope,
    adapterDto: IKAdapterDto,
    callback: AdLoadListener
): suspend CoroutineScope.() -> Unit = poll@{
    var elapsed = 0L
    // Config is checked every 200 ms, up to 15 times. Config ready at 450 ms starts loading at the
    // 600 ms check.
    while (elapsed < 3000L) {
        if (AdConfigProvider.isConfigSuccess) {
            adapter.startLoadAd(scope, adapterDto, callback)
            return@poll
        }
        delay(200L)
        elapsed += 200L
    }
    // After the timeout, loading starts anyway without config. Only delay time is counted, so the
    // real wait can exceed 3 seconds.
    adapter.startLoadAd(scope, adapterDto, callback)
}
