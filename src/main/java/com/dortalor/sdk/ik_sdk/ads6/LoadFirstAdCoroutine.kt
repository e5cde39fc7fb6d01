/*
 * Loads one ad adapter and suspends the caller until the load callback resumes it. The loader is
 * chosen by matching adapterDto.adNetwork against AdNetwork values. The shared loaded and failed
 * counters and the continuation go to AdLoadCallback. An unrecognised network, or a missing Max or
 * FairBid loader, is reported as AD_NETWORK_NULL through that same callback.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto


import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class LoadFirstAdCoroutine(
    val adapterDto: IKAdapterDto,
    val scope: CoroutineScope,
    val loadedCount: AtomicInteger,
    val failedCount: AtomicInteger
) {

    suspend fun invoke() {
        AdController.logTrace("loadFirstAds") { describeLoad(adapterDto) }

        // invoke returns only once AdLoadCallback resumes this continuation, or when the waiting
        // coroutine is cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            val callback = AdLoadCallback(
                loadedCount,
                continuation,
                adapterDto,
                failedCount
            )
            val networkName = adapterDto.adNetwork

            if (networkName == AdNetwork.AD_MOB.value) {
                AdController.adMobLoader.value.load(scope, adapterDto, callback)
            } else if (networkName == AdNetwork.AD_MANAGER.value) {
                AdController.adManagerLoader.value.load(scope, adapterDto, callback)
            } else if (networkName == AdNetwork.AD_MAX.value) {
                // The Max and FairBid loader values can be null, unlike the AdMob and Ad Manager
                // loaders, which are called directly.
                val loader = AdController.adMaxLoader.value
                if (loader != null) {
                    loader.load(scope, adapterDto, callback)
                } else {
                    callback.onAdLoadFail(IKAdError(IKSdkErrorCode.AD_NETWORK_NULL))
                }
            } else if (networkName == AdNetwork.AD_FAIR_BID.value) {
                val loader = AdController.fairBidLoader.value
                if (loader != null) {
                    loader.load(scope, adapterDto, callback)
                } else {
                    callback.onAdLoadFail(IKAdError(IKSdkErrorCode.AD_NETWORK_NULL))
                }
            } else {
                // Any other network string fails at once without reaching a loader.
                callback.onAdLoadFail(IKAdError(IKSdkErrorCode.AD_NETWORK_NULL))
            }
        }
    }

    companion object {
        fun describeLoad(dto: IKAdapterDto): String {
            return "loadFirstAdInner process ${dto.adNetwork}"
        }
    }
}
