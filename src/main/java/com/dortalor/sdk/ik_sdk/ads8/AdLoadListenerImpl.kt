/*
 * Satisfies the AdLoadListener interface with empty load-success and load-failure callbacks, so
 * both events are ignored.
 */
package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

internal class AdLoadListenerImpl(listener: NoOpAdLoadListener) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {

    }

    override fun onAdLoaded() {

    }
}
