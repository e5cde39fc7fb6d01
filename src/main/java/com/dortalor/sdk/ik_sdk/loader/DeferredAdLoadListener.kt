package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CompletableDeferred

/**
 * Thu listener ve deferred Boolean.
 * [onAdLoadFail] complete false (hoặc true nếu READY_CURRENT_AD), [onAdLoaded] complete true.
 */
class DeferredAdLoadListener(
    @JvmField val deferred: CompletableDeferred<Boolean>
) : AdLoadListener {

    /**
     * READY_CURRENT_AD counts as success because an ad is already ready. Only the first complete
     * call sets the value; later callbacks leave it unchanged.
     */
    override fun onAdLoadFail(error: IKAdError) {
        when (error.code) {
            IKSdkErrorCode.READY_CURRENT_AD.code -> deferred.complete(true)
            else -> deferred.complete(false)
        }
    }

    /**
     * Any later fail or load callback after the first completion is ignored by the deferred.
     */
    override fun onAdLoaded() {
        deferred.complete(true)
    }
}
