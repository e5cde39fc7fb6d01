/*
 * Loads one ad for a key by picking the loader that matches the DTO's network string, then
 * suspending until that loader reports back. The LoadAdCallback gets the shared counter, the
 * continuation, the key and the data. The continuation is passed only to the callback, so any
 * resumption of load() has to come through it.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicInteger

internal class AdLoadLambda(val adKey: String, val adData: IKAdapterDto, val scope: CoroutineScope, val counter: AtomicInteger) {

    /**
     * Logs the key and network before suspending. describe sits inside a lambda, so its string is
     * built only if the logger invokes it.
     */
    suspend fun load() {
        AdController.log(
            "loadAdLabel",
            { describe(adKey, adData) }
        )

        // Suspends until the network loader reports back through the callback
        suspendCancellableCoroutine<Unit> { continuation ->

            val callback = LoadAdCallback(counter, continuation, adKey,adData)
            val adNetwork = adData.adNetwork
            // AdMob and Ad Manager loaders are called with no null check. MAX and FairBid loaders
            // are nullable and are checked below.
            when (adNetwork) {
                AdNetwork.AD_MOB.value -> {
                    AdController.admobLoader.value.load(scope, adData, callback)
                }

                AdNetwork.AD_MANAGER.value -> {
                    AdController.adManagerLoader.value.load(scope, adData, callback)
                }

                AdNetwork.AD_MAX.value -> {
                    val adManager = AdController.maxLoader.value
                    // If no MAX loader exists, the callback receives an AD_NETWORK_NULL failure
                    // straight away, so it still gets a result.
                    adManager?.load(scope, adData, callback) ?: run {
                        callback.onAdLoadFail(
                            IKAdError(IKSdkErrorCode.AD_NETWORK_NULL)
                        )
                    }
                }

                AdNetwork.AD_FAIR_BID.value -> {
                    val adManager = AdController.fairBidLoader.value
                    adManager?.load(scope, adData, callback) ?: run {
                        callback.onAdLoadFail(
                            IKAdError(IKSdkErrorCode.AD_NETWORK_NULL)
                        )
                    }
                }

                else -> {
                    // A network string matching none of the four cases also fails with
                    // AD_NETWORK_NULL.
                    callback.onAdLoadFail(
                        IKAdError(IKSdkErrorCode.AD_NETWORK_NULL)
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun describe(adKey: String, dto: IKAdapterDto): String {
            // For example, key "inter_home" with network "admob" gives "inter_home, process
            // admob".
            return "${adKey}, process ${dto.adNetwork}"
        }
    }
}
