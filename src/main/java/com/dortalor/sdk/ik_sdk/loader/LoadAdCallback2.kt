/*
 * Finishes a load: clears the loading flag, notifies the listener held in the shared reference,
 * logs, then empties that reference.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlin.jvm.internal.Ref

internal class LoadAdCallback2(
    private val listenerRef: Ref.ObjectRef<AdLoadListener?>,
    private val loader: AdLoadManager,
) : AdLoadListener {

    override fun onAdLoadFail(error: IKAdError) {
        loader.setLoading(false)
        listenerRef.element?.onAdLoadFail(error)
        loader.log("loadAd fail")
        // Emptying the shared reference makes any later callback skip the listener.
        listenerRef.element = null
    }

    override fun onAdLoaded() {
        listenerRef.element?.onAdLoaded()
        loader.setLoading(false)
        loader.log("loadAd loaded")
        listenerRef.element = null
    }
}
