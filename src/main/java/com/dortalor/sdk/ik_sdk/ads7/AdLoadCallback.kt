/*
 * Each load outcome reaches the wrapped forwarder first; only after it returns is the loading flag
 * set to false and a "loadFirstAds" event recorded. Success and failure take the same three steps
 * in the same order.
 */
package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.ads8.AdLoadCallbackForwarder
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

/**
 * Wrapper that propagates a listener callback, flips [AdListenerRegistry.setLoading], and emits an event.
 */
internal class AdLoadCallback(
    private val listener: AdLoadCallbackForwarder,
) : AdLoadListener {
    override fun onAdLoaded() {
        listener.onAdLoaded()
        AdListenerRegistry.setLoading(false)
        AdListenerRegistry.logEvent("loadFirstAds") { logAdLoaded() }
    }

    override fun onAdLoadFail(error: IKAdError) {
        listener.onAdLoadFail(error)
        AdListenerRegistry.setLoading(false)
        AdListenerRegistry.logEvent("loadFirstAds") { logAdLoadFail(error) }
    }

    companion object {
        internal fun logAdLoaded(): String = "onAdLoaded"
        /**
         * The error goes into the message through its string form, so the text depends on
         * IKAdError's toString.
         */
        internal fun logAdLoadFail(e: IKAdError): String = "onAdLoadFail $e"
    }
}
