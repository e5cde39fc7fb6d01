/*
 * Loads every adapter configured for a unit id at once, waits for all of them to report, then
 * either signals the preload listener or falls back to a single preload. Each supported network's
 * controller loads its unit with a LatchAdLoadCallback, and all of these share one latch and one
 * success flag. Unsupported networks count down immediately so the wait can still end. A missing
 * or empty adapter list fails straight away with NO_DATA_TO_LOAD_AD.
 */
package com.dortalor.sdk.ik_sdk.loader2

import android.content.Context
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads.NativePreloadListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class LoadAdsParallelLambda
    (
    private val unitId: String,
    private val controller: NativePreloadListener,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    /** As the preload path builds it, with a second, unused argument. */
    constructor(unitId: String, controller: NativePreloadListener, context: Context, unused: Any?) : this(unitId, controller, context)

    override suspend operator fun invoke(scope: CoroutineScope) {
        val units = NativeAdServiceLocator.loadAdapters(unitId)
        if (units == null || units.isEmpty()) {
            LogDispatcher.logDebug("IKNativeController_") { buildPreloadFailLog() }
            controller.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            return
        }
        // There is one count per unit, so three units where one has an unknown network leave two
        // counts for load callbacks.
        val latch = CountDownLatch(units.size)
        val allSuccess = AtomicBoolean(false)
        for (unit in units) {
            // This local shadows the constructor's controller; after the loop, controller again
            // means the NativePreloadListener.
            val controller = when (unit.adNetwork) {
                AdNetwork.AD_MOB.value -> NativeAdServiceLocator.getAdMobController()
                AdNetwork.AD_MAX.value -> NativeAdServiceLocator.getAdMaxController()
                AdNetwork.AD_MANAGER.value -> NativeAdServiceLocator.getAdManagerController()
                else -> { allSuccess.set(false); latch.countDown(); continue }
            }
            controller?.loadAd(scope, context, unit, LatchAdLoadCallback(allSuccess, latch))
        }
        // Blocks the calling thread, not just the coroutine, until every count is gone.
        latch.await()
        if (allSuccess.get()) {
            controller.onAdLoaded()
        } else {
            scope.launch { PreloadAdLambda(controller).invoke() }
        }
    }

    companion object {
        // Log message builder
        fun buildPreloadFailLog(): String = "preloadAd_ onAdLoadFail_ " + IKSdkErrorCode.NO_DATA_TO_LOAD_AD
    }
}
