/*
 * Adapts a nullable load listener into a non-null one that forwards both loaded and failed
 * callbacks.
 */
package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener as AdLoadCallback

class AdLoadListenerAdapter(
    private val listener: AdLoadCallback?
) : AdLoadListener {
    /**
     * With no listener, the elvis yields Unit and nothing happens.
     */
    override fun onAdLoaded() = listener?.onAdLoaded() ?: Unit
    override fun onAdLoadFail(error: IKAdError) = listener?.onAdLoadFail(error) ?: Unit
}
