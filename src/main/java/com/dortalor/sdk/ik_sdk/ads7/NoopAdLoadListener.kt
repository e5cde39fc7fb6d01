/*
 * Does nothing on load success or failure, just like DefaultAdLoadListener.
 */
package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

internal class NoopAdLoadListener : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) { }
    override fun onAdLoaded() { }
}
