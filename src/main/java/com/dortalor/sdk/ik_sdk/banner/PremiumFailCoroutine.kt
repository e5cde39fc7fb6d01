/*
 * A suspend call that reports a USER_PREMIUM show failure to the manager's callback; it does
 * nothing if no callback is set.
 */
package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

/** Báo lỗi USER_PREMIUM cho callback. */
class PremiumFailCoroutine(val adManager: AdManager) {
    suspend operator fun invoke() {
        adManager.callback?.onAdShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
    }
}
