/*
 * Turns per-network load callbacks for one ad unit into completions of a DeferredAdListener:
 * failures are logged with the unit's priority and reported as failures, and a loaded ad is passed
 * on to loadStepTwo before the listener is marked loaded.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlinx.coroutines.CoroutineScope

class NextAdLoadCallback(
    @JvmField val innerListener: DeferredAdListener,
    @JvmField val loader: AdLoadManager,
    @JvmField val dto: IKAdUnitDto,
    @JvmField val scope: CoroutineScope
) : AdLoadCallback {
    override fun onNetworkLoadFail(adNetwork: String, error: IKAdError) {
        // runCatching keeps an error from logging or from formatting the message from stopping the
        // failure from reaching the listener.
        runCatching { loader.log("loadNext fail p=${dto.adPriority},$error") }
        innerListener.onAdLoadFail(error)
    }

    override fun onNetworkLoaded(adNetwork: String, ad: IKSdkBaseLoadedAd?) {
        // loadStepTwo is handed to ConditionEvaluator.launchSupervised rather than awaited, so the
        // listener is completed without waiting for it.
        ConditionEvaluator.launchSupervised(scope) { loader.loadStepTwo(ad) }
        loader.log("loadNext loaded p=${dto.adPriority}")
        innerListener.onAdLoaded()
    }
}
