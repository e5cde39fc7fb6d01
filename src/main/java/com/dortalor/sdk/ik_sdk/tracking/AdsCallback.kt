/*
 * Ad callback facing a screen: a load error arrives as an integer code plus a format string, and a
 * show failure as an IKAdError.
 */
package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/** What a screen showing an ad hears back: a load error, a show failure, or the ad closing. */
interface AdsCallback {
    fun onAdsError(code: Int, format: String)
    fun onAdsShowFail(error: IKAdError)
    fun onAdsDismiss()
}
