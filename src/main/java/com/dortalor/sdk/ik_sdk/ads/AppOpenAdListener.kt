/*
 * Forwards app-open ad load results to an optional callback of the same listener type, then logs
 * each result under the loadAppOpenAd tag; a null callback still gets the log entry.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import app.consent.RemoteConfigRepository
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener as AppOpenAdLoadCallback

class AppOpenAdListener(private val listener: AppOpenAdLoadCallback?) : AdLoadListener {

    override fun onAdLoaded() {
        listener?.onAdLoaded()
        RemoteConfigRepository.sdkLogger.showLogSdk("loadAppOpenAd") { "onAdLoaded" }
    }

    /**
     * The error reaches the callback unchanged and is also embedded in the log text.
     */
    override fun onAdLoadFail(error: IKAdError) {
        listener?.onAdLoadFail(error)
        RemoteConfigRepository.sdkLogger.showLogSdk("loadAppOpenAd") {
            "onAdLoadFail error=$error"
        }
    }
}
