package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CompletableDeferred

class DeferredAdCallback(
    private val deferred: CompletableDeferred<Boolean>
) : AdLoadListener {
    /**
     * Only the first outcome counts, because the deferred ignores any later complete call.
     */
    override fun onAdLoadFail(error: IKAdError) {
        if (error.code == IKSdkErrorCode.READY_CURRENT_AD.code) {
            deferred.complete(true)
        } else {
            deferred.complete(false)
        }
    }

    override fun onAdLoaded() {
        deferred.complete(true)
    }
}
