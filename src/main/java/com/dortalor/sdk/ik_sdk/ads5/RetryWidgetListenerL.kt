/*
 * Adapts a screen's ad events to a NativeLoadCallback and reloads after a failed show, all through
 * LoadingTask.instance. Load, click and dismiss events go straight to the callback, and a
 * successful load also preloads the screen's next ad. retryCount is a Ref.IntRef, so each
 * decrement is seen by every holder of the same reference.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.NativeLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlin.jvm.internal.Ref

internal class RetryWidgetListenerL(
    private val listener: NativeLoadCallback,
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
        LoadingTask.instance.preloadAd(screen, QuietAdListener())
    }

    override fun onShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        // A reload with the last flag true needs all three: retries enabled, budget left and a
        // READY_CURRENT_AD error. With retryCount 0, the else branch is taken.
        val shouldReload = retryEnabled && retryCount.element > 0 &&
                error.code == IKSdkErrorCode.READY_CURRENT_AD.code
        if (shouldReload) {
            LoadingTask.instance.loadAd(screen, itemAds, listener, false, true)
            retryCount.element--
        } else {
            // Every other failure still reloads, only with the last flag false.
            LoadingTask.instance.loadAd(screen, itemAds, listener, false, false)
        }
        // Runs after either branch, so each show failure also starts a preload.
        LoadingTask.instance.preloadAd(screen, MutedAdListener())
    }

    override fun onAdClicked(scriptName: String, adNetworkName: String) {
        listener.onAdClicked(scriptName, adNetworkName)
    }

    override fun onAdDismissed(scriptName: String, adNetworkName: String) {
        listener.onAdDismissed(scriptName, adNetworkName)
    }
}
