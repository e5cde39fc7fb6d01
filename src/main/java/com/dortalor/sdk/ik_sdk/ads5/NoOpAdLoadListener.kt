package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

/** No-op [AdLoadListener] dùng khi tải native ad sau job chờ. */
class NoOpAdLoadListener : AdLoadListener {
    /**
     * Both outcomes are ignored, so nothing reaches the caller.
     */
    override fun onAdLoaded() {}
    override fun onAdLoadFail(error: IKAdError) {}
}
