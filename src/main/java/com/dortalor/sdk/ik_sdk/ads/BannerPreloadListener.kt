/*
 * Wraps an optional ad-load listener for a banner preload and adds one log line per result. Each
 * callback goes to the wrapped listener first and is then logged under the preloadBannerAd tag
 * with the screen name. With a null listener, only the log is written.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener as AdLoadCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.consent.RemoteConfigRepository

internal class BannerPreloadListener(
    private val listener: AdLoadCallback?,
    private val screen: String
) : AdLoadListener {
    override fun onAdLoaded() {
        listener?.onAdLoaded()
        // The message is passed as a lambda rather than as a built string.
        RemoteConfigRepository.showLogSdk(
            "preloadBannerAd",
            { buildLoadedLog(screen) }
        )
    }

    override fun onAdLoadFail(
        error: IKAdError
    ) {
        listener?.onAdLoadFail(error)
        RemoteConfigRepository.showLogSdk(
            "preloadBannerAd",
            { buildLoadFailLog(screen, error) }
        )
    }

    companion object {
        fun buildLoadedLog(screen: String) = "screen = $screen onAdLoaded"

        fun buildLoadFailLog(screen: String, error: IKAdError) =
            "screen = $screen error = $error"
    }
}
