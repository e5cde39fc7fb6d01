/*
 * Logs each preload result under the BannerInlineController_ tag, then forwards the same event,
 * with its error on failure, to the wrapped BannerPreloadLogListener.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.ads.BannerPreloadLogListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

internal class InlineAdCallback(
    private val delegate: BannerPreloadLogListener
) : AdLoadListener {
    companion object {
        fun describePreloadLoaded() = "preloadAd_ loadBackupAd_ onAdLoaded"
        fun describePreloadFail(e: IKAdError) = "preloadAd_ onAdLoadFail_ $e"
    }

    /**
     * The error's string form goes into the log message, and the same error object is then passed
     * on to the delegate.
     */
    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug("BannerInlineController_") { describePreloadFail(error) }
        delegate.onAdLoadFail(error)
    }

    override fun onAdLoaded() {
        LogDispatcher.logDebug("BannerInlineController_") { describePreloadLoaded() }
        delegate.onAdLoaded()
    }
}
