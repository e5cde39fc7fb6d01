package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.ads2.AdLoadAdapter
import com.dortalor.sdk.ik_sdk.admanager.AdManagerLoader
import com.dortalor.sdk.ik_sdk.ads9.AppOpenLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicInteger

/**
 * Loads one adapter and records its outcome in success and fail counters that are shared with
 * other loads running in the same scope.
 */
internal class LoadFirstAdCoroutine(
    private val adapter: IKAdapterDto,
    private val scope: CoroutineScope,
    private val successCounter: AtomicInteger,
    private val failCounter: AtomicInteger,
) {
    suspend fun run() {
        AdListenerRegistry.logEventDto("loadFirstAds") { logProcess(adapter) }
        // Suspends until the listener resumes the continuation.
        suspendCancellableCoroutine<Unit> { cont ->
            val listener = AdLoadCountingListener(successCounter, cont, adapter, failCounter)
            // Every branch reports through the same listener, so the suspended call ends the same
            // way whether a loader ran or the network was unknown.
            when (adapter.adNetwork) {
                AdNetwork.AD_MOB.value -> (AdListenerRegistry.adMobLoader.value as AppOpenLoader)
                    .load(scope, adapter, listener)
                AdNetwork.AD_MANAGER.value -> (AdListenerRegistry.adManagerLoader.value as AdManagerLoader)
                    .load(scope, adapter, listener)
                AdNetwork.AD_MAX.value -> {
                    // MAX is the only network whose loader may be absent. A null loader is
                    // reported as AD_NETWORK_NULL instead of being called.
                    val loader = AdListenerRegistry.maxLoader.value as AdLoadAdapter?
                    if (loader != null) {
                        loader.load(scope, adapter, listener)
                    } else {
                        listener.onAdLoadFail(IKAdError(IKSdkErrorCode.AD_NETWORK_NULL))
                    }
                }
                else -> listener.onAdLoadFail(IKAdError(IKSdkErrorCode.AD_NETWORK_NULL))
            }
        }
    }

    companion object {
        internal fun logProcess(dto: IKAdapterDto): String = "loadFirstAdInner process ${dto.adNetwork}"
    }
}
