/*
 * Gathers the results of several ad units loading at once. All their callbacks share one
 * AtomicInteger counter. The callback that brings the count to expectedCount decides the final
 * result. Earlier callbacks report success only when some entry ahead of their own unit in
 * loadedAds already holds an ad.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.startup.ConditionEvaluator
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope

internal class FallbackAdCallback(
    private val completedCount: AtomicInteger,
    private val expectedCount: Int,
    private val owner: AdLoadManager,
    private val listener: AdLoadListener,
    private val adUnit: IKAdUnitDto,
    private val scope: CoroutineScope
) : AdLoadCallback {

    override fun onAdFailedToLoad(adNetwork: String, error: IKAdError) {
        // If expectedCount is 3, the third result reports loaded when any entry in loadedAds has
        // an ad, and otherwise passes on this error.
        val count = completedCount.incrementAndGet()
        if (count == expectedCount) {
            val hasLoaded = owner.loadedAds().any { it.loadedAd != null }
            if (hasLoaded) {
                listener.onAdLoaded()
            } else {
                listener.onAdLoadFail(error)
            }
        } else {
            // If this unit is not found, index is -1 and the loop does not run.
            val index = owner.loadedAds().indexOfFirst { it.unitId == adUnit.adUnitId }
            for (i in 0 until index) {
                val item = owner.loadedAds().getOrNull(i)
                if (item != null && item.loadedAd != null) {
                    listener.onAdLoaded()
                    break
                }
            }
        }
        runCatching { owner.log("FP Fail p=${adUnit.adPriority}," + error) }
    }

    override fun onAdLoaded(adNetwork: String, ad: IKSdkBaseLoadedAd?) {
        // Attaching the ad runs in a supervised launch, so it does not hold up counting.
        ConditionEvaluator.launchSupervised(scope) {
            owner.attach(ad)
        }
        owner.log("FP Loaded p=${adUnit.adPriority}")

        val count = completedCount.incrementAndGet()
        if (count != expectedCount) {
            val index = owner.loadedAds().indexOfFirst { it.unitId == adUnit.adUnitId }
            // Index 0 or -1 means no entry lies ahead of this unit, so nothing is reported until
            // all units finish.
            if (index <= 0) {
                return
            } else {
                for (i in 0 until index) {
                    val item = owner.loadedAds().getOrNull(i)
                    if (item != null && item.loadedAd != null) {
                        listener.onAdLoaded()
                        return
                    }
                }
            }
        } else {
            listener.onAdLoaded()
        }
    }
}
