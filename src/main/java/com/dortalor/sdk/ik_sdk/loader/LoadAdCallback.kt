/*
 * Forwards a load result once to the listener held in the shared slot and logs it; the slot is
 * then cleared, so later callbacks only log and reach no listener.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlin.jvm.internal.Ref

class LoadAdCallback(
    @JvmField val listenerRef: Ref.ObjectRef<AdLoadListener?>,
    @JvmField val loader: AdLoadManager
) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        listenerRef.element?.onAdLoadFail(error)
        loader.log("loadAd fail")
        listenerRef.element = null
    }

    override fun onAdLoaded() {
        listenerRef.element?.onAdLoaded()
        loader.log("loadAd loaded")
        listenerRef.element = null
    }
}
