/*
 * Relays each load result to the owner in a new coroutine on the controller's scope. Passing
 * SupervisorJob() makes that job the coroutine's parent instead of the scope's job, so a failure
 * in the owner callback does not propagate to the scope.
 */
package com.dortalor.sdk.ik_sdk.ads6

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Forwards load results to [owner] on the loader's coroutine scope. */
internal class AdLoadOwnerListener(
    private val owner: AdCallback,
) : com.dortalor.sdk.ik_sdk.tracking.AdLoadListener {
    override fun onAdLoadFail(error: com.dortalor.android.sdk.data.dto.pub.IKAdError) {
        com.dortalor.sdk.ik_sdk.ads6.AdController.instance.scope.launch(SupervisorJob()) { owner.onAdLoadFail(error) }
    }

    override fun onAdLoaded() {
        com.dortalor.sdk.ik_sdk.ads6.AdController.instance.scope.launch(SupervisorJob()) { owner.onAdLoaded() }
    }
}
