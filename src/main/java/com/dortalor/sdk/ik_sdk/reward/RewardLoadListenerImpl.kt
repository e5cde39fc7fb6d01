package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class RewardLoadListenerImpl(
    private val loader: AdLoadCallbackTwo
) : AdLoadListener {

    override fun onAdLoaded() {
        // Each forward runs under its own SupervisorJob, so a failing handler does not cancel
        // other work; the app hears it on the main thread.
        AdAvailabilityCheck.scope.launch(SupervisorJob() + Dispatchers.Main) { loader.onAdLoaded() }
    }

    override fun onAdLoadFail(error: IKAdError) {
        AdAvailabilityCheck.scope.launch(SupervisorJob() + Dispatchers.Main) { loader.onAdLoadFail(error) }
    }
}
