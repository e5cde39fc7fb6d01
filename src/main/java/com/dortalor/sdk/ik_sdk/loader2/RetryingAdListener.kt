/*
 * Wraps a delegate ad event listener for one screen and handles load failures by asking
 * NativeAdController to load and show again. The call is marked as a retry only while the shared
 * counter allows it. After a ready ad or a failure, the screen's registered listener is swapped
 * for an inert one through setScreenListener.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlin.jvm.internal.Ref

internal class RetryingAdListener(
    private val delegate: AdEventListener2,
    private val screen: String,
    private val retryEnabled: Boolean,
    private val retryCounter: Ref.IntRef,
    private val itemAds: IKSdkProdWidgetDetailDto
) : AdEventListener2 {

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdDismissed(scriptName: String, adNetworkName: String) {
        delegate.onAdDismissed(scriptName, adNetworkName)
    }

    override fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        delegate.onAdReady(adData, scriptName, adNetworkName)
        // The screen listener is replaced only after the delegate has been told about the ready
        // ad.
        NativeAdController.setScreenListener(screen, EmptyAdListener())
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        // Retry only while retries remain and the failure reports an ad already being ready
        val shouldRetry = retryEnabled && retryCounter.element > 0 &&
                error.code == IKSdkErrorCode.READY_CURRENT_AD.code
        if (shouldRetry) {
            // Example: with retries enabled, a counter of 2 and error code READY_CURRENT_AD, this
            // call passes isRetry true and the counter becomes 1. Once the counter is 0, the else
            // branch runs with isRetry false.
            NativeAdController.loadAndShow(
                screen = screen,
                itemAds = itemAds,
                adListener = delegate,
                isReload = false,
                isRetry = true
            )
            retryCounter.element -= 1
        } else {
            NativeAdController.loadAndShow(
                screen = screen,
                itemAds = itemAds,
                adListener = delegate,
                isReload = false,
                isRetry = false
            )
        }
        NativeAdController.setScreenListener(screen, NoOpAdListener())
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdShowFail(error, scriptName, adNetworkName)
    }
}
