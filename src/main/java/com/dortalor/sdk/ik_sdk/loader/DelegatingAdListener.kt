/*
 * Passes the first load result to the listener in a shared Ref, then clears the Ref.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlin.jvm.internal.Ref

internal class DelegatingAdListener(
    private val listenerRef: Ref.ObjectRef<AdLoadListener?>,
) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        listenerRef.element?.onAdLoadFail(error)
        // Clearing the Ref means every later event finds null, so the wrapped listener is notified
        // at most once.
        listenerRef.element = null
    }

    override fun onAdLoaded() {
        listenerRef.element?.onAdLoaded()
        listenerRef.element = null
    }
}
