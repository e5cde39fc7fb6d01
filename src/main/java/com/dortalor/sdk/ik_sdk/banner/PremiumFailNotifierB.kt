/*
 * Reports a USER_PREMIUM show failure to the host's show listener; without a listener it does
 * nothing.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

internal class PremiumFailNotifierB(private val host: AdController2) {

    suspend fun run() {
        host.showListener?.onAdShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
    }
}
