/*
 * A preloaded native ad ends in one of two ways: an adapter ready to bind (which may be null), or
 * the load's error.
 */
package com.dortalor.sdk.ik_sdk.ads

import app.widgets.NativeAdAdapter
import com.dortalor.android.sdk.data.dto.pub.IKAdError

/** Hears a native ad preloaded for a screen: the ad ready to bind, or why it failed. */
interface NativeAdLoadCallback {
    fun onAdLoaded(adAdapter: NativeAdAdapter?)
    fun onAdLoadFail(error: IKAdError)
}
