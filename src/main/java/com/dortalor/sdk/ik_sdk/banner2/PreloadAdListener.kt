/*
 * Adapts plain AdLoadListener load results to a BannerPreloadListener. A failure is forwarded with
 * its error and a success is forwarded unchanged. The delegate is called before each debug log is
 * written.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.ads.BannerPreloadListener
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher

internal class PreloadAdListener(private val delegate: BannerPreloadListener) : AdLoadListener {

    override fun onAdLoadFail(error: IKAdError) {
        delegate.onAdLoadFail(error)
        LogDispatcher.logDebug("BannerController") { "preloadAd_ onAdLoadFail_ $error" }
    }

    override fun onAdLoaded() {
        delegate.onAdLoaded()
        LogDispatcher.logDebug("BannerController") { "preloadAd_ onAdLoaded" }
    }
}
