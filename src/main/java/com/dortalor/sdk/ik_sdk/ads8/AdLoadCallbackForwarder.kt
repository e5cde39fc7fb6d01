/*
 * Wraps a nullable load listener in a non-null one that passes each load callback straight
 * through.
 */
package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener as AdLoadCallback

class AdLoadCallbackForwarder(
    private val listener: AdLoadCallback?,
) : AdLoadListener {
    /**
     * When the listener is null, the elvis yields Unit, so the callback does nothing.
     */
    override fun onAdLoaded() = listener?.onAdLoaded() ?: Unit
    override fun onAdLoadFail(error: IKAdError) = listener?.onAdLoadFail(error) ?: Unit
}
