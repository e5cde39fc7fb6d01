/*
 * Turns load callbacks into a Boolean result: a successful load completes the deferred with true,
 * and a failure completes it with false and drops the error. Only the first callback counts,
 * because complete ignores later calls.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CompletableDeferred

/**
 * Adapter that forwards [AdLoadListener] callbacks to a [CompletableDeferred].
 */
class DeferredAdLoadListener(
    private val deferred: CompletableDeferred<Boolean>
) : AdLoadListener {
    override fun onAdLoaded() {
        deferred.complete(true)
    }

    override fun onAdLoadFail(error: IKAdError) {
        deferred.complete(false)
    }
}
