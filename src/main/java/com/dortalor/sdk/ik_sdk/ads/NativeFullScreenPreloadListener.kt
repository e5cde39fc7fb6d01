/*
 * Wraps an optional ad-load listener for a full-screen native ad preload and logs each stage under
 * the preloadNativeAdFullScreen tag with the screen name. Load results go to the wrapped listener
 * before they are logged. onAdPreloadStart only writes a start line and notifies no listener.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener as AdLoadCallback
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.consent.RemoteConfigRepository

class NativeFullScreenPreloadListener(
    private val listener: AdLoadCallback?,
    private val screen: String
) : AdLoadListener {
    override fun onAdLoaded() {
        listener?.onAdLoaded()
        // Logging follows forwarding, so the listener hears the result first.
        RemoteConfigRepository.showLogSdk(
            "preloadNativeAdFullScreen",
            { buildLoadedLog(screen) }
        )
    }

    override fun onAdLoadFail(
        error: IKAdError
    ) {
        listener?.onAdLoadFail(error)
        RemoteConfigRepository.showLogSdk(
            "preloadNativeAdFullScreen",
            { buildLoadFailLog(screen, error) }
        )
    }

    /** The preload of [screen]'s ad has started. */
    fun onAdPreloadStart() {
        RemoteConfigRepository.showLogSdk("preloadNativeAdFullScreen", { "screen = $screen start" })
    }

    companion object {
        fun buildLoadedLog(screen: String) = "screen = $screen onAdLoaded"

        fun buildLoadFailLog(screen: String, error: IKAdError) =
            "screen = $screen error = $error"
    }
}
