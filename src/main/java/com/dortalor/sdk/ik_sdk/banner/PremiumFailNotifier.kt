/*
 * Tells the host's show listener, if any, that the show failed because the user is premium.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

internal class PremiumFailNotifier(private val host: AdController2) {

    suspend fun run() {
        host.showListener?.onAdShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
    }
}
