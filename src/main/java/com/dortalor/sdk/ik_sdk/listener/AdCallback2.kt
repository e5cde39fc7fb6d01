/*
 * Declares the five outcomes a rewarded-ad show can report, with the reward separate from
 * dismissal.
 */
package com.dortalor.sdk.ik_sdk.listener

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/** What happened to a rewarded ad the app asked to show, including the reward. */
interface AdCallback2 {
    fun onAdsShowed()
    fun onAdsDismiss()
    fun onAdsShowFail(error: IKAdError)
    fun onAdsShowTimeout()
    fun onAdsRewarded()
}
