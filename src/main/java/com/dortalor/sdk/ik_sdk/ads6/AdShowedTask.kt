package com.dortalor.sdk.ik_sdk.ads6

/** Notifies the listener that the ad was shown. */
internal class AdShowedTask(
    private val listener: com.dortalor.sdk.ik_sdk.listener.AdsListener?,
) {
    /**
     * Does nothing when the listener is null.
     */
    fun execute() {
        listener?.onAdsShowed()
    }
}
