/*
 * Callbacks for one full-screen ad show: shown, dismissed, failed with an error, or timed out.
 * onAdsShow forwards to onAdsShowed, so an implementer needs only the latter.
 */
package com.dortalor.sdk.ik_sdk.listener

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/** What happened to a full-screen ad the app asked to show. */
interface AdsListener {
    fun onAdsShowed()
    /** [onAdsShowed] as the interstitial's show step calls it. */
    fun onAdsShow() = onAdsShowed()
    fun onAdsDismiss()
    fun onAdsShowFail(error: IKAdError)
    /** No ad was ready within the wait. */
    fun onAdsShowTimeout()
}
