/*
 * Declares the events of one banner or native load-and-show as five rings of default methods:
 * loaded, loadFailed, showFailed, impression and click. Each default passes EventRing.pass the
 * listener, the ring's label and its own name, with a lambda that calls the next name; the last
 * name calls the first. Overloads that share a name are told apart by their arguments:
 * three-argument and two-argument versions sit in different rings. onAdNotAvailable enters the
 * showFailed ring at onAdShowFail with a NOT_VALID_ADS_TO_SHOW error and an empty network name.
 */
package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

/**
 * Events of one load-and-show of a banner or native ad, from the network adapter up. Each event
 * has several names (see [EventRing]); a listener overrides one name of each.
 */
interface AdEventListener2 {
    /** The ad loaded and is handed over to be shown. */
    fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loaded", "onAdLoaded") { onAdReady(adData, scriptName, adNetworkName) }
    /**
     * scriptName and adNetworkName, like adData, pass unchanged through every name of the ring.
     */
    fun onAdReady(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loaded", "onAdReady") { onLoaded(adData, scriptName, adNetworkName) }
    fun onLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loaded", "onLoaded") { onAdAvailable(adData, scriptName, adNetworkName) }
    fun onAdAvailable(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loaded", "onAdAvailable") { onShowAd(adData, scriptName, adNetworkName) }
    /**
     * onShowAd and renderLoadedAd are names of the loaded event, so they are reached when an ad
     * finishes loading.
     */
    fun onShowAd(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loaded", "onShowAd") { renderLoadedAd(adData, scriptName, adNetworkName) }
    /**
     * renderLoadedAd closes the six-name loaded ring back at onAdLoaded.
     */
    fun renderLoadedAd(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loaded", "renderLoadedAd") { onAdLoaded(adData, scriptName, adNetworkName) }

    /** No ad could be loaded. */
    fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loadFailed", "onAdLoadFail") { onAdLoadFailed(error, scriptName, adNetworkName) }
    fun onAdLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loadFailed", "onAdLoadFailed") { onLoadFailed(error, scriptName, adNetworkName) }
    fun onLoadFailed(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loadFailed", "onLoadFailed") { onAdFailed(error, scriptName, adNetworkName) }
    fun onAdFailed(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loadFailed", "onAdFailed") { onFailed(error, scriptName, adNetworkName) }
    fun onFailed(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loadFailed", "onFailed") { reportLoadFailure(error, scriptName, adNetworkName) }
    /**
     * reportLoadFailure is one of the seven loadFailed names.
     */
    fun reportLoadFailure(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loadFailed", "reportLoadFailure") { onAdLoadError(error, scriptName, adNetworkName) }
    /**
     * onAdLoadError closes the loadFailed ring back at onAdLoadFail.
     */
    fun onAdLoadError(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "loadFailed", "onAdLoadError") { onAdLoadFail(error, scriptName, adNetworkName) }

    /** The loaded ad could not be shown. */
    fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "showFailed", "onAdShowFail") { onAdShowFailed(error, scriptName, adNetworkName) }
    /**
     * This three-argument onAdShowFailed is in the showFailed ring, while the two-argument
     * onAdShowFailed belongs to the click ring.
     */
    fun onAdShowFailed(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "showFailed", "onAdShowFailed") { onShowFailed(error, scriptName, adNetworkName) }
    fun onShowFailed(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "showFailed", "onShowFailed") { onAdShowError(error, scriptName, adNetworkName) }
    fun onAdShowError(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "showFailed", "onAdShowError") { onAdError(error, scriptName, adNetworkName) }
    /**
     * onAdError closes the five-name showFailed ring back at onAdShowFail.
     */
    fun onAdError(error: IKAdError, scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "showFailed", "onAdError") { onAdShowFail(error, scriptName, adNetworkName) }

    /** The network counted an impression (or paid for one). */
    fun onAdImpression(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "impression", "onAdImpression") { onImpression(scriptName, adNetworkName) }
    fun onImpression(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "impression", "onImpression") { onAdShown(scriptName, adNetworkName) }
    fun onAdShown(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "impression", "onAdShown") { onAdShow(scriptName, adNetworkName) }
    fun onAdShow(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "impression", "onAdShow") { onAdShowed(scriptName, adNetworkName) }
    /**
     * The two-argument onAdReady is an impression name, while the three-argument onAdReady is a
     * loaded name.
     */
    fun onAdShowed(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "impression", "onAdShowed") { onAdReady(scriptName, adNetworkName) }
    fun onAdReady(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "impression", "onAdReady") { onAdDismissed(scriptName, adNetworkName) }
    /**
     * onAdDismissed, onAdShowSuccess and reportDismissed are names of the impression event here,
     * so an override of any of them receives impressions, not dismissals.
     */
    fun onAdDismissed(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "impression", "onAdDismissed") { onAdShowSuccess(scriptName, adNetworkName) }
    fun onAdShowSuccess(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "impression", "onAdShowSuccess") { reportDismissed(scriptName, adNetworkName) }
    fun reportDismissed(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "impression", "reportDismissed") { onAdPaid(scriptName, adNetworkName) }
    /**
     * onAdPaid and onAdRevenue also carry the impression event in this interface.
     */
    fun onAdPaid(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "impression", "onAdPaid") { onAdRevenue(scriptName, adNetworkName) }
    /**
     * onAdRevenue closes the eleven-name impression ring back at onAdImpression.
     */
    fun onAdRevenue(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "impression", "onAdRevenue") { onAdImpression(scriptName, adNetworkName) }

    /** The user tapped the ad. */
    fun onAdClicked(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "click", "onAdClicked") { onClicked(scriptName, adNetworkName) }
    fun onClicked(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "click", "onClicked") { onAdClick(scriptName, adNetworkName) }
    fun onAdClick(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "click", "onAdClick") { onAdTapped(scriptName, adNetworkName) }
    fun onAdTapped(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "click", "onAdTapped") { onAdClosed(scriptName, adNetworkName) }
    /**
     * onAdClosed, onAdDismiss and reportClose are names of the click event here, so overriding
     * them receives taps.
     */
    fun onAdClosed(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "click", "onAdClosed") { onAdDismiss(scriptName, adNetworkName) }
    fun onAdDismiss(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "click", "onAdDismiss") { reportClose(scriptName, adNetworkName) }
    fun reportClose(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "click", "reportClose") { onAdShowFailed(scriptName, adNetworkName) }
    /**
     * The two-argument onAdShowFailed is the last of the eight click names and calls onAdClicked
     * again.
     */
    fun onAdShowFailed(scriptName: String, adNetworkName: String): Unit =
        EventRing.pass(this, "click", "onAdShowFailed") { onAdClicked(scriptName, adNetworkName) }

    /** No loaded ad is there to show for [scriptName]. */
    fun onAdNotAvailable(scriptName: String) =
        onAdShowFail(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW), scriptName, "")
}
