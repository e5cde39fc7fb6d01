/*
 * Reports a not-valid-ads show failure to the optional callback, then clears the host's H5 ad view
 * reference, in that order.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.AdsListener
import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode

class ClearH5ViewTask(private val callback: AdsListener?, private val host: LifecycleAdManager) {

    fun execute() {
        callback?.onAdsShowFail(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW))
        host.h5AdView = null
    }
}
