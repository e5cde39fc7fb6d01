package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

/**
 * Reports a `USER_PREMIUM` show failure to the manager's ad listener, if one is set.
 */
internal class WidgetPremiumFailCoroutine(
    val manager: AdManager
) {

    fun notifyPremiumFailed() {
        // Without a listener the failure is dropped silently.
        manager.adListener?.onAdShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
    }
}
