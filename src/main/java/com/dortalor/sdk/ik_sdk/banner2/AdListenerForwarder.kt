/*
 * Wraps a BannerAdListener so that load, show and close events pass through to it, while a
 * successful load also schedules another load for the same screen. A show failure instead reloads
 * the item with the delegate attached, and then schedules a load. The retry budget is a shared
 * Ref.IntRef, so every forwarder holding the same reference draws from one counter.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.BannerAdListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlin.jvm.internal.Ref

class AdListenerForwarder(
    private val delegate: BannerAdListener,
    private val screen: String,
    private val retryEnabled: Boolean,
    private val retryCount: Ref.IntRef,
    private val itemAds: IKSdkProdWidgetDetailDto,
) : AdEventListener2 {

    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
        // After forwarding the success, queues a further load for this screen with a
        // NoOpAdLoadListener.
        BannerAdLoader.scheduleLoad(screen, NoOpAdLoadListener())
    }

    override fun onAdLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate.onAdLoadFailed(error, scriptName, adNetworkName)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    /**
     * The show failure is not passed to the delegate here. The item is loaded again instead, and
     * the final flag is true only when a retry is spent.
     */
    override fun onAdShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        // Retries are only spent when the failure says the current ad is already in use
        if (retryEnabled && retryCount.element > 0 && error.code == IKSdkErrorCode.READY_CURRENT_AD.code) {
            BannerAdLoader.loadItem(screen, itemAds, delegate, false, true)
            // The count drops after the reload call. With retryCount at 2, two READY_CURRENT_AD
            // failures take this branch and a third goes to the else branch.
            retryCount.element--
        } else {
            BannerAdLoader.loadItem(screen, itemAds, delegate, false, false)
        }
        BannerAdLoader.scheduleLoad(screen, NoOpAdLoadListenerTwo())
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        delegate.onAdClosed(scriptName, adNetworkName)
    }
}
