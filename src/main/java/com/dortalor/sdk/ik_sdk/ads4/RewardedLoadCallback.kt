/*
 * Receives the outcome of a rewarded ad load and passes it to the AdLoadTracker held in
 * callbackRef. Both paths log, report through the tracker if one is still set, then clear
 * callbackRef, so any later callback finds null and reports nothing. On success the wrapped ad is
 * also left in resultRef, shared with the code that created these refs.
 */
package com.dortalor.sdk.ik_sdk.ads4

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Callback của [RewardedAd.load]: báo kết quả cho tracker rồi bỏ tham chiếu tới tracker.
 */
internal class RewardedLoadCallback(
    private val owner: AdManagerLoader4,
    private val callbackRef: Ref.ObjectRef<Any?>,
    private val adUnitId: String,
    private val resultRef: Ref.ObjectRef<Any?>,
    private val adType: Int,
    private val adUnitDto: IKAdUnitDto,
    private val scope: CoroutineScope,
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // Logs first; then a null callbackRef skips reporting, while a non-tracker value makes the
        // cast throw.
        AdManagerLoader4.writeLog(owner, "loadCoreAd onAdFailedToLoad, $error")
        (callbackRef.element as AdLoadTracker?)?.failLoad(
            owner,
            IKAdError(error),
            adUnitId,
        )
        callbackRef.element = null
    }

    override fun onAdLoaded(ad: RewardedAd) {
        super.onAdLoaded(ad)
        owner.log("loadCoreAd onAdLoaded")
        // Stored before reporting, so resultRef already holds the ad when succeedLoad runs.
        resultRef.element = owner.createLoadedAd(adType, ad, adUnitDto)
        (callbackRef.element as AdLoadTracker?)?.succeedLoad(
            owner,
            scope,
            resultRef.element as IKSdkBaseLoadedAd?,
            adUnitId,
            null,
        )
        callbackRef.element = null
    }
}
