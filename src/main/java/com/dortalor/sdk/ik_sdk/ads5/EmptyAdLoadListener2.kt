package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

/** No-op [AdLoadListener] dùng khi tải inline banner sau job chờ. */
class EmptyAdLoadListener2 : AdLoadListener {
    /**
     * Both outcomes are ignored, so nothing reaches the caller.
     */
    override fun onAdLoaded() {}
    override fun onAdLoadFail(error: IKAdError) {}
}
