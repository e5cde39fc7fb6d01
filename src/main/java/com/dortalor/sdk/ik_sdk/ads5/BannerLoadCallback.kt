/*
 * Listens for the backup load started for a banner. A failure is logged and reported to the
 * optional listener with an empty script name and "unknown" network. On success, loading continues
 * through LoadingTask.loadInlineAdsWithListener with the same screen-size provider, script name
 * and listener.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2 as AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

internal class BannerLoadCallback(
    private val listener: AdEventListener?,
    private val bannerAd: ScreenSizeProvider,
    private val scriptName: String
) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug("IKBannerCollapseInlineController") {
            logLoadFail(error)
        }
        // With a null listener, the failure is only logged.
        listener?.onAdLoadFail(error, "", "unknown")
    }

    override fun onAdLoaded() {
        LogDispatcher.logDebug("IKBannerCollapseInlineController") {
            logLoaded()
        }
        // No loaded ad is passed along; the next step gets only the provider, script name and
        // listener this callback was built with.
        LoadingTask.loadInlineAdsWithListener(bannerAd, scriptName, listener)
    }

    private fun logLoaded() = "loadAndShowBackupAd_ onAdLoaded"

    private fun logLoadFail(error: IKAdError) = "loadAndShowBackupAd_ onAdLoadFail_ $error"
}
