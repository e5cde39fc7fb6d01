package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

/**
 * Forwards to the delegate, then reports and clears the loading flag on both success and failure.
 */
internal class LoadResultListener(
    private val delegate: AdLoadListener,
    private val label: String,
) : AdLoadListener {
    override fun onAdLoaded() {
        delegate.onAdLoaded()
        AdController.reportLabel("loadAdLabel") { "$label, onAdLoaded" }
        AdController.instance.setLoading(false)
    }

    override fun onAdLoadFail(error: IKAdError) {
        delegate.onAdLoadFail(error)
        AdController.reportLabel("loadAdLabel") { "$label, onAdLoadFail $error" }
        AdController.instance.setLoading(false)
    }
}
