/*
 * Shows native ads by reporting paid-event revenue to both AdTracker and Adjust and by passing
 * display events on to the caller's listener. showLoadedAd handles an already loaded
 * IKSdkBaseLoadedAd: it attaches a paid listener built by createPaidEventListener, swaps the ad's
 * listener for an AdEventForwarder2, and reports the load at once. showAd handles a
 * NativeAdAdapter inside a launched coroutine, with an inline paid listener keyed by cpmAdId and a
 * display listener that passes each callback on. Both paths turn micros into currency units, so
 * 1,500,000 micros becomes 1.5.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import app.widgets.NativeAdAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class NativeAdShowBase(adNetwork: AdNetwork) : NativeFullAdBase(adNetwork) {

    final override fun showLoadedAd(
        adReady: IKSdkBaseLoadedAd,
        scriptName: String,
        screen: String,
        showAdListener: AdEventListener2
    ) {
        (adReady.loadedAd as NativeAd?)?.setOnPaidEventListener(
            (adReady.loadedAd as NativeAd?)?.let {
                // The listener is built only when loadedAd is non-null; if loadedAd is null, the
                // safe call skips setOnPaidEventListener entirely, and a null unitId is reported
                // as "unknown".
                createPaidEventListener(
                    it,
                    adReady.unitId ?: "unknown",
                    screen
                )
            }
        )

        log("showAdWithAdObject start show")
        // From here on, events of this loaded ad go through the forwarder, which knows the script
        // name and this instance.
        adReady.listener = AdEventForwarder2(showAdListener, scriptName, this)

        log("showAdWithAdObject start show $screen")
        // The load is reported synchronously with this class's network name; nothing waits for an
        // impression here.
        showAdListener.onAdLoaded(adReady, scriptName, getNetworkName())
    }

    final override fun showAd(
        coroutineScope: CoroutineScope,
        screen: String,
        adObject: NativeAdAdapter,
        showAdListener: AdEventListener2
    ) {
        // A null ad object fails at once with NOT_VALID_ADS_TO_SHOW and an empty script name, and
        // no coroutine is launched.
        if (adObject.adObject == null) {
            showAdListener.onAdLoadFail(
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
                "",
                adNetworkName
            )
            return
        }
        // The fresh SupervisorJob becomes this coroutine's parent in place of the scope's job, so
        // cancelling coroutineScope does not cancel it.
        coroutineScope.launch(SupervisorJob()) {
            (adObject.adObject as NativeAd).setOnPaidEventListener { adValue ->
                val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
                // Micros are divided by one million, so 250,000 micros with currency "USD" are
                // reported as 0.25 USD.
                adjustAdRevenue.setRevenue(
                    adValue.valueMicros / 1000000.0,
                    adValue.currencyCode
                )
                // The mediation adapter class name is read when the event fires and falls back to
                // "unknown" when responseInfo is null.
                AdTracker.trackAdRevenue(
                    adNetworkName,
                    adValue.valueMicros / 1000000.0,
                    adValue.currencyCode,
                    adObject.cpmAdId,
                    (adObject.adObject as NativeAd).responseInfo?.mediationAdapterClassName
                        ?: "unknown",
                    this@NativeAdShowBase.adType,
                    screen,
                )

                adjustAdRevenue.setAdRevenuePlacement(this@NativeAdShowBase.adType)
                adjustAdRevenue.setAdRevenueUnit(adObject.cpmAdId)

                Adjust.trackAdRevenue(adjustAdRevenue)
            }

            adObject.setDisplayListener(object : AdEventListener2 {
                override fun onAdLoaded(
                    adData: IKSdkBaseLoadedAd,
                    scriptName: String,
                    adNetworkName: String
                ) {
                    showAdListener.onAdLoaded(adData, scriptName, adNetworkName)
                }

                override fun onAdLoadFail(
                    error: IKAdError,
                    scriptName: String,
                    adNetworkName: String
                ) {
                    showAdListener.onAdLoadFail(error, scriptName, adNetworkName)
                }

                override fun onAdShow(scriptName: String, adNetworkName: String) {
                    // The flag is set before the impression is passed on, so the adapter is marked
                    // from its first impression onward.
                    adObject.destroyOnDetached = true
                    showAdListener.onAdShow(scriptName, adNetworkName)

                    // Display tracking runs after the caller has been notified and is keyed by the
                    // adapter's cpmAdId and the screen.
                    trackDisplay(cpm = adObject.cpmAdId, screen = screen)
                }

                override fun onAdShowFail(
                    error: IKAdError,
                    scriptName: String,
                    adNetworkName: String
                ) {
                    showAdListener.onAdShowFail(error, scriptName, adNetworkName)
                }

                override fun onAdDismiss(scriptName: String, adNetworkName: String) {
                    showAdListener.onAdDismiss(scriptName, adNetworkName)
                }
            })
        }
    }

    /**
     * Builds the same dual revenue report as showAd for an ad that is already loaded, keyed by
     * adUnitId; a null ad reports the mediation adapter as "unknown".
     */
    fun createPaidEventListener(
        ad: NativeAd?,
        adUnitId: String,
        screen: String
    ): OnPaidEventListener {
        return OnPaidEventListener {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")

            adjustAdRevenue.setRevenue(
                it.valueMicros / 1000000.0,
                it.currencyCode
            )
            AdTracker.trackAdRevenue(
                adNetworkName,
                it.valueMicros / 1000000.0,
                it.currencyCode,
                adUnitId,
                ad?.responseInfo?.mediationAdapterClassName ?: "unknown",
                this@NativeAdShowBase.adType,
                screen
            )

            adjustAdRevenue.setAdRevenuePlacement(this@NativeAdShowBase.adType)
            adjustAdRevenue.setAdRevenueUnit(adUnitId)

            Adjust.trackAdRevenue(adjustAdRevenue)
        }
    }
}
