/*
 * Load listener that ignores both outcomes, for loads whose result nobody waits on.
 */
package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

internal class DefaultAdLoadListener : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) { }
    override fun onAdLoaded() { }
}
