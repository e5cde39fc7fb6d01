/*
 * Wraps a load listener and its error so onAdLoadFail is delivered later.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.pub.IKAdError

class AdLoadFailNotifier(
    private val listener: AdLoadCallbackTwo,
    private val error: IKAdError
) {
    fun invoke() {
        listener.onAdLoadFail(error)
    }
}
