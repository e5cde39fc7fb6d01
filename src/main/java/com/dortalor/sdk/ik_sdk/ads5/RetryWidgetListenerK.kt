/*
 * Adapts a screen's ad events to a NativeShowCallback and reloads after a failed show, all through
 * AdShowController. Load, click and dismiss events go straight to the callback, and a successful
 * load also preloads the screen's next ad. retryCount is a Ref.IntRef, so each decrement is seen
 * by every holder of the same reference.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.NativeShowCallback
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlin.jvm.internal.Ref

internal class RetryWidgetListenerK(
    private val listener: NativeShowCallback,
    private val screen: String,
    private val retryEnabled: Boolean,
    private val retryCount: Ref.IntRef,
    private val itemAds: IKSdkProdWidgetDetailDto
) : AdEventListener2 {

    override fun onLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        listener.onLoadFailed(error, scriptName, adNetworkName)
    }

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        listener.onAdLoaded(adData, scriptName, adNetworkName)
        AdShowController.preloadAd(screen, EmptyAdListener())
    }

    override fun onShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        // A retry needs all three: retries enabled, budget left and a READY_CURRENT_AD error. With
        // retryCount 2, two such failures reload with the last flag true and leave 0.
        val shouldRetry = retryEnabled && retryCount.element > 0 &&
                error.code == IKSdkErrorCode.READY_CURRENT_AD.code
        if (shouldRetry) {
            AdShowController.loadAd(screen, itemAds, listener, false, true)
            retryCount.element--
        } else {
            // Every other failure still reloads, only with the last flag false.
            AdShowController.loadAd(screen, itemAds, listener, false, false)
        }
        // Runs after either branch, so each show failure also starts a preload.
        AdShowController.preloadAd(screen, NullAdListener())
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        listener.onAdClicked(scriptName, adNetworkName)
    }

    override fun onAdDismissed(scriptName: String, adNetworkName: String) {
        listener.onAdDismissed(scriptName, adNetworkName)
    }
}
