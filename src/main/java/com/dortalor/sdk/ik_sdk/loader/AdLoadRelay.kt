/*
 * Forwards the outcome of one ad load to the listener held in the shared reference, dropping the
 * network name and loaded ad, then clears the reference so that listener is notified only once.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlin.jvm.internal.Ref

class AdLoadRelay(private val listenerRef: Ref.ObjectRef<AdLoadListener?>) : AdLoadCallback2 {
    override fun onAdLoadFail(adNetwork: String, error: IKAdError) {
        val cb = listenerRef.element
        cb?.onAdLoadFail(error)
        listenerRef.element = null
    }
    override fun onAdLoaded(adNetwork: String, ad: IKSdkBaseLoadedAd?) {
        val cb = listenerRef.element
        cb?.onAdLoaded()
        listenerRef.element = null
    }
}
