/*
 * Implements AdLoadListener with empty success and failure handlers, for callers that must pass a
 * listener but ignore results.
 */
package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

class EmptyAdListener: AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        //ignore
    }

    override fun onAdLoaded() {
        //ignore
    }
}
