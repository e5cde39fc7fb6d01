package com.dortalor.sdk.ik_sdk.ads6

/** Notifies the listener that showing the ad timed out. */
internal class AdShowTimeoutTask(
    private val listener: com.dortalor.sdk.ik_sdk.listener.AdsListener?,
) {
    /**
     * Does nothing when the listener is null.
     */
    fun execute() {
        listener?.onAdsShowTimeout()
    }
}
