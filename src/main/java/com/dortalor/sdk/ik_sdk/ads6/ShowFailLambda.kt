package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdsListener

/**
 * Forwards a show failure with the stored error to an optional AdsListener. A null listener does
 * nothing.
 */
class ShowFailLambda(val listener: AdsListener?, val error: IKAdError) {
    suspend fun showFail() {
        listener?.onAdsShowFail(error)
    }
}
