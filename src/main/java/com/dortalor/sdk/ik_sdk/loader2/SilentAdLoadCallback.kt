package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

// No-op listener registered after a failed load.
class SilentAdLoadCallback : AdLoadListener {
    /**
     * Both methods are empty. RetryAdListener installs this after starting a reload on failure.
     */
    override fun onAdLoaded() {}
    override fun onAdLoadFail(error: IKAdError) {}
}
