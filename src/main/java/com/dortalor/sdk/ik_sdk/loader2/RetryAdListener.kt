/*
 * Wraps a caller's AdEventListener2 so that ready, shown, closed and show-fail events pass
 * straight through. A load failure is never forwarded to the delegate; it instead starts another
 * loadAndShow with the same delegate. retryCount is a Ref.IntRef, so each decrement made here is
 * visible to any other holder of the same reference.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlin.jvm.internal.Ref

// Decorator listener: on READY_CURRENT_AD it reloads with retry while retries remain,
// otherwise reloads without retry; afterwards it registers a no-op listener.
class RetryAdListener(
    val delegate: AdEventListener2,
    val scriptName: String,
    val enableRetry: Boolean,
    val retryCount: Ref.IntRef,
    val sdkItemAd: IKSdkProdWidgetDetailDto
) : AdEventListener2 {
    override fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        delegate.onAdReady(adData, scriptName, adNetworkName)
        // this.scriptName is used rather than the callback's scriptName parameter, so registration
        // targets the script this listener was built for; onAdLoadFail does the same.
        AdServiceLocator.registerAdListener(this.scriptName, SilentAdListener())
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        // Example: with enableRetry true and retryCount 2, two READY_CURRENT_AD failures each
        // reload with the last argument true and lower the count to 1, then 0; a third such
        // failure, or any other error code, takes the else branch.
        if (this.enableRetry && this.retryCount.element > 0 && error.code == IKSdkErrorCode.READY_CURRENT_AD.code) {
            AdServiceLocator.loadAndShow(
                this.scriptName,
                sdkItemAd,
                delegate,
                false,
                true
            )
            this.retryCount.element = this.retryCount.element - 1
        } else {
            AdServiceLocator.loadAndShow(
                this.scriptName,
                sdkItemAd,
                delegate,
                false,
                false
            )
        }

        AdServiceLocator.registerAdListener(this.scriptName, SilentAdLoadCallback())
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdShowFail(error, scriptName, adNetworkName)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        delegate.onAdClosed(scriptName, adNetworkName)
    }
}
