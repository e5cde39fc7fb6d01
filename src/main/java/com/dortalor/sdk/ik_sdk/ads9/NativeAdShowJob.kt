/*
 * Shows a native ad that a screen's NativeAdAdapter already holds. It attaches the controller's
 * revenue listener to the underlying AdMob NativeAd, then installs a display listener that
 * forwards every show event to the caller's ShowAdListener. On impression the adapter is also set
 * to be destroyed when detached and the display is reported to the controller.
 */
package com.dortalor.sdk.ik_sdk.ads9

import app.widgets.NativeAdAdapter
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.ShowAdListener
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope

/**
 * Shows an AdMob native ad that a screen already holds ([adObject]): hooks its revenue tracking
 * and relays the view's show events to [showAdListener]; the ad is marked for destruction once it
 * has been on screen.
 */
internal class NativeAdShowJob(
    private val controller: NativeAdController,
    private val adObject: NativeAdAdapter,
    private val showAdListener: ShowAdListener,
    private val screen: String,
) {
    operator fun invoke(scope: CoroutineScope) {
        // If the held object is not a loaded ad wrapping a NativeAd, no paid listener is attached,
        // but the display listener below is still set.
        val loaded = adObject.adObject as? IKSdkBaseLoadedAd
        (loaded?.loadedAd as? NativeAd)?.setOnPaidEventListener(
            controller.createPaidEventListener(loaded.loadedAd as NativeAd, adObject.cpmAdId, screen)
        )
        // Every event is passed on unchanged, with the script and network names the adapter gives.
        adObject.setDisplayListener(object : AdEventListener2 {
            override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
                showAdListener.onAdLoaded(adData, scriptName, adNetworkName)
            }

            override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) {
                showAdListener.onAdLoadFail(error, scriptName, adNetworkName)
            }

            override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) {
                showAdListener.onAdShowFail(error, scriptName, adNetworkName)
            }

            override fun onAdImpression(scriptName: String, adNetworkName: String) {
                // Set before the app hears of the impression, so from the first impression on, the
                // adapter is destroyed when its view is detached.
                adObject.destroyOnDetached = true
                showAdListener.onAdImpression(scriptName, adNetworkName)
                // The display is reported to the controller after the app's listener has been
                // called.
                controller.trackDisplay(adObject.cpmAdId, screen)
            }

            override fun onAdClicked(scriptName: String, adNetworkName: String) {
                showAdListener.onAdClicked(scriptName, adNetworkName)
            }
        })
    }
}
