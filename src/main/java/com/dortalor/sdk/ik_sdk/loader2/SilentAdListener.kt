package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

// No-op listener registered after an ad is ready.
class SilentAdListener : AdLoadListener {
    /**
     * Both methods are empty. RetryAdListener installs this for its script after forwarding
     * onAdReady.
     */
    override fun onAdLoaded() {}
    override fun onAdLoadFail(error: IKAdError) {}
}
