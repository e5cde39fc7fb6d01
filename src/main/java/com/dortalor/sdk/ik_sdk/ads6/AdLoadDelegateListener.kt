/*
 * Passes each load result to the delegate first, then reports a message under the "loadFirstAds"
 * tag, then clears the controller's loading flag. The flag is cleared only after the delegate call
 * returns.
 */
package com.dortalor.sdk.ik_sdk.ads6

/**
 * Load listener that forwards results to [delegate], logs them under "loadFirstAds"
 * and then clears the loading flag.
 */
internal class AdLoadDelegateListener(
    private val delegate: com.dortalor.sdk.ik_sdk.ads8.AdLoadListenerAdapter,
) : com.dortalor.sdk.ik_sdk.tracking.AdLoadListener {

    override fun onAdLoadFail(error: com.dortalor.android.sdk.data.dto.pub.IKAdError) {
        delegate.onAdLoadFail(error)
        // The message lambda is handed to report, so the error's string form is built only if
        // report calls the lambda.
        com.dortalor.sdk.ik_sdk.ads6.AdController.instance.report("loadFirstAds") { logOnAdLoadFail(error) }
        com.dortalor.sdk.ik_sdk.ads6.AdController.instance.setLoading(false)
    }

    override fun onAdLoaded() {
        delegate.onAdLoaded()
        com.dortalor.sdk.ik_sdk.ads6.AdController.instance.report("loadFirstAds") { logOnAdLoaded() }
        // Success clears the loading flag as failure does, so the flag is cleared whichever
        // callback ends the load.
        com.dortalor.sdk.ik_sdk.ads6.AdController.instance.setLoading(false)
    }

    // ====================
    // Log messages.
    // ====================
    private fun logOnAdLoaded(): String = "onAdLoaded"
    private fun logOnAdLoadFail(e: com.dortalor.android.sdk.data.dto.pub.IKAdError): String =
        "onAdLoadFail $e"
}
