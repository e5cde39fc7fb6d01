/*
 * Relays banner preload results to an optional listener, which is another AdLoadListener imported
 * under the alias AdLoadCallback. Each result is then logged under the preloadBannerAd tag with
 * the screen it was started for. With no listener, only the log is written.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener as AdLoadCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.consent.RemoteConfigRepository

internal class BannerPreloadLogListener(
    private val listener: AdLoadCallback?,
    private val screen: String
) : AdLoadListener {
    override fun onAdLoaded() {
        listener?.onAdLoaded()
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

        /**
         * The error part uses IKAdError's string form, for example screen = home error = followed
         * by that text.
         */
        fun buildLoadFailLog(screen: String, error: IKAdError) =
            "screen = $screen error = $error"
    }
}
