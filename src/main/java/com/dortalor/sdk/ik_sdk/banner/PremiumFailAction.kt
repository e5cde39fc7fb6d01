package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

/** Reports a premium-user show failure to the show listener. */
internal class PremiumFailAction(
    private val host: AdManager,
) {
    /**
     * Does nothing when showListener is null. Otherwise it always reports USER_PREMIUM.
     */
    fun run() {
        host.showListener?.onAdShowFail(
            IKAdError(
                IKSdkErrorCode.USER_PREMIUM
            )
        )
    }
}
