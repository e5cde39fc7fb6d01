/*
 * Bridges an AdLoadListener callback into a CompletableDeferred, so a suspended caller can await
 * whether the load succeeded, while failures are also reported to adLoadCallback and both outcomes
 * are debug-logged.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads.ScreenAdListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CompletableDeferred

/**
 * Completes [deferred] with the result of a display ad load.
 */
class NativeAdLoadListener(
    val deferred: CompletableDeferred<Boolean>,
    val adLoadCallback: ScreenAdListener
) : AdLoadListener {

    override fun onAdLoaded() {
        deferred.complete(true)
        LogDispatcher.logDebug("IKNativeController_") { "loadDisplayAd loadDisplayAdView onAdLoaded" }
    }

    override fun onAdLoadFail(error: IKAdError) {
        deferred.complete(false)
        // The incoming error is not passed on: adLoadCallback receives a new NO_AD_FROM_SERVER
        // error, and the original message appears only in the debug log.
        adLoadCallback.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER))
        LogDispatcher.logDebug("IKNativeController_") { "loadDisplayAd onAdLoadFail ${error.message}" }
    }
}
