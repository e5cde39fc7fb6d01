/*
 * Passes a stored show-failure error to an optional listener; with a null listener the error is
 * dropped.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import com.dortalor.android.sdk.data.dto.pub.IKAdError

class ShowFailDispatcher(
    private val listener: AdCallback2?,
    private val error: IKAdError,
) {
    fun run() {
        listener?.onAdsShowFail(error)
    }
}
