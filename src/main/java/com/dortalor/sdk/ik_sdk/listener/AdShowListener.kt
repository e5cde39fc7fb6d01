/*
 * Declares three callbacks: the ad showed, it failed with an error, or it was clicked.
 */
package com.dortalor.sdk.ik_sdk.listener

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/** What happened to a banner or native ad the app asked to show in a view. */
interface AdShowListener {
    fun onAdShowed()
    fun onAdShowFail(error: IKAdError)
    fun onAdClick()
}
