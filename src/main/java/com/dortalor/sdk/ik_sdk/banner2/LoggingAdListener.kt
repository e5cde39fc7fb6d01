/*
 * Wraps an optional AdEventListener2 so load results are logged under the "BannerController" tag
 * before being forwarded. After that, AdUnitFetcher.cancelJob(null) is called for both a ready and
 * a failed load. Shown, closed and show-fail events are only forwarded. With a null delegate, load
 * results are still logged and the cancel still happens.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.loader.AdUnitFetcher
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

/**
 * Listener bọc bên ngoài để log kết quả load và gọi AdUnitFetcher sau khi load xong.
 */
class LoggingAdListener(private val delegate: AdEventListener2?) : AdEventListener2 {
    override fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        LogDispatcher.log("BannerController") { messageOnAdReady() }
        delegate?.onAdReady(adData, scriptName, adNetworkName)
        // Cancelling comes after forwarding, so the delegate sees the ad before the fetch job is
        // stopped; an exception from the delegate skips the cancel.
        AdUnitFetcher.cancelJob(null)
    }

    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        LogDispatcher.log("BannerController") { messageOnAdShowFail(error) }
        delegate?.onAdLoadFail(error, scriptName, adNetworkName)
        AdUnitFetcher.cancelJob(null)
    }

    override fun onAdShown(scriptName: String, adNetworkName: String) {
        delegate?.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClosed(scriptName: String, adNetworkName: String) {
        delegate?.onAdClosed(scriptName, adNetworkName)
    }

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
        delegate?.onAdShowFail(error, scriptName, adNetworkName)
    }

    // 🔹 Log Provider
    companion object {
        fun messageOnAdReady(): String = "showPlaygapAdBackup_ onAdReady"
        fun messageOnAdShowFail(e: IKAdError): String = "showPlaygapAdBackup_ onAdShowFail_ $e"
    }
}
