/*
 * An AdLoadListener that ignores both the loaded and the failed outcome of any load.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

class SilentAdLoadListener : AdLoadListener {
    override fun onAdLoaded() { }
    override fun onAdLoadFail(error: IKAdError) { }
}
