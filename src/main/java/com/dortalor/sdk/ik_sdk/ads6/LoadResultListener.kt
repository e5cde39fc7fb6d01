package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Forwards to the delegate on the main thread (the app's listeners open screens and dialogs), then
 * reports and clears the loading flag on both success and failure.
 */
internal class LoadResultListener(
    private val delegate: AdLoadListener,
    private val label: String,
) : AdLoadListener {
    override fun onAdLoaded() {
        AdController.instance.scope.launch(SupervisorJob() + Dispatchers.Main) { delegate.onAdLoaded() }
        AdController.reportLabel("loadAdLabel") { "$label, onAdLoaded" }
        AdController.instance.setLoading(false)
    }

    override fun onAdLoadFail(error: IKAdError) {
        AdController.instance.scope.launch(SupervisorJob() + Dispatchers.Main) { delegate.onAdLoadFail(error) }
        AdController.reportLabel("loadAdLabel") { "$label, onAdLoadFail $error" }
        AdController.instance.setLoading(false)
    }
}
