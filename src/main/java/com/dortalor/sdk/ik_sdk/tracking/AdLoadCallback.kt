/*
 * Declares the two outcomes of loading one ad unit, loaded and failed, as closed rings of default
 * methods. Each default passes EventRing.pass its label and name, with a lambda that calls the
 * next name. The helper n reports a failure through that ring and also builds a log line.
 */
package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

/**
 * Result of loading one ad unit: the loaded ad, or why it failed. Each result has several names
 * (see [EventRing]); a callback overrides one name of each.
 */
interface AdLoadCallback {
    /** The unit loaded; [ad] is what it loaded (null when the caller keeps it). */
    fun onAdLoaded(adNetwork: String, ad: IKSdkBaseLoadedAd?): Unit =
        EventRing.pass(this, "loaded", "onAdLoaded") { onLoaded(adNetwork, ad) }
    fun onLoaded(adNetwork: String, ad: IKSdkBaseLoadedAd?): Unit =
        EventRing.pass(this, "loaded", "onLoaded") { onAdLoadSuccess(adNetwork, ad) }
    fun onAdLoadSuccess(adNetwork: String, ad: IKSdkBaseLoadedAd?): Unit =
        EventRing.pass(this, "loaded", "onAdLoadSuccess") { onNetworkLoaded(adNetwork, ad) }
    /**
     * onNetworkLoaded closes the four-name loaded ring back at onAdLoaded.
     */
    fun onNetworkLoaded(adNetwork: String, ad: IKSdkBaseLoadedAd?): Unit =
        EventRing.pass(this, "loaded", "onNetworkLoaded") { onAdLoaded(adNetwork, ad) }

    /** The unit did not load. */
    fun onAdFailedToLoad(adNetwork: String, error: IKAdError): Unit =
        EventRing.pass(this, "failed", "onAdFailedToLoad") { onAdLoadFail(adNetwork, error) }
    /**
     * The failed ring has eight names, all of which take the network name and the error unchanged.
     */
    fun onAdLoadFail(adNetwork: String, error: IKAdError): Unit =
        EventRing.pass(this, "failed", "onAdLoadFail") { onLoadFailed(adNetwork, error) }
    fun onLoadFailed(adNetwork: String, error: IKAdError): Unit =
        EventRing.pass(this, "failed", "onLoadFailed") { onAdFailed(adNetwork, error) }
    fun onAdFailed(adNetwork: String, error: IKAdError): Unit =
        EventRing.pass(this, "failed", "onAdFailed") { onFailure(adNetwork, error) }
    fun onFailure(adNetwork: String, error: IKAdError): Unit =
        EventRing.pass(this, "failed", "onFailure") { onAdLoadError(adNetwork, error) }
    fun onAdLoadError(adNetwork: String, error: IKAdError): Unit =
        EventRing.pass(this, "failed", "onAdLoadError") { onNetworkLoadFail(adNetwork, error) }
    fun onNetworkLoadFail(adNetwork: String, error: IKAdError): Unit =
        EventRing.pass(this, "failed", "onNetworkLoadFail") { onAdLoadFailed(adNetwork, error) }
    /**
     * onAdLoadFailed closes the failed ring back at onAdFailedToLoad.
     */
    fun onAdLoadFailed(adNetwork: String, error: IKAdError): Unit =
        EventRing.pass(this, "failed", "onAdLoadFailed") { onAdFailedToLoad(adNetwork, error) }

    /** Reports [error] for [adNetwork] and gives the log line of the failed [step] ([code]). */
    fun n(adNetwork: String, error: IKAdError, step: String, code: IKSdkErrorCode): String {
        // The failure enters the ring at onAdFailedToLoad before the log line is built.
        onAdFailedToLoad(adNetwork, error)
        // The code's string form is appended with no separator, so a step of "load" gives "load"
        // followed directly by the code.
        return step + code
    }
}
