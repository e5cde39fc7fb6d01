/*
 * Forwards native ad preload results to an optional listener, then logs each one under the
 * preloadNativeAd tag with the screen name. A success logs "screen = <screen> onAdLoaded". A
 * failure logs the error's string form. With a null listener, only the log is written.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener as AdLoadCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.consent.RemoteConfigRepository

class NativePreloadListener(
    private val listener: AdLoadCallback?,
    private val screen: String
) : AdLoadListener {
    override fun onAdLoaded() {
        listener?.onAdLoaded()
        RemoteConfigRepository.showLogSdk(
            "preloadNativeAd",
            { buildLoadedLog(screen) }
        )
    }

    override fun onAdLoadFail(
        error: IKAdError
    ) {
        listener?.onAdLoadFail(error)
        RemoteConfigRepository.showLogSdk(
            "preloadNativeAd",
            { buildLoadFailLog(screen, error) }
        )
    }

    companion object {
        fun buildLoadedLog(screen: String) = "screen = $screen onAdLoaded"

        fun buildLoadFailLog(screen: String, error: IKAdError) =
            "screen = $screen error = $error"
    }
}
