/*
 * Bridges load callbacks to a CompletableDeferred: success completes it with true, failure with
 * false, and only the first completion takes effect.
 */
package com.dortalor.sdk.ik_sdk.interad

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CompletableDeferred

class AdLoadCompleter(
    private val loadResult: CompletableDeferred<Boolean>,
) : AdLoadListener {
    override fun onAdLoaded() {
        loadResult.complete(true)
    }

    override fun onAdLoadFail(adError: IKAdError) {
        loadResult.complete(false)
    }
}
