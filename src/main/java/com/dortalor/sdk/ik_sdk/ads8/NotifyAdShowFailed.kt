/*
 * Passes the stored show error to the listener's failure callback; a null listener skips the call.
 */
package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdsListener

class NotifyAdShowFailed(
    private val listener: AdsListener?,
    private val error: IKAdError
) {

    fun run() {
        listener?.onAdsShowFail(error)
    }
}
