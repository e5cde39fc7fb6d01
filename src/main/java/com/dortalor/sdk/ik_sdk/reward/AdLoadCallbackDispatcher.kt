/*
 * Relays ad load results to an AdLoadCallback, running each call as a new coroutine in
 * RewardedInterManager's shared scope rather than on the caller's thread.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AdLoadCallbackDispatcher(
    private val owner: AdLoadCallback
) : AdLoadListener {
    override fun onAdLoaded() {
        // The new SupervisorJob becomes this coroutine's parent, so a failing callback cannot
        // cancel the shared scope.
        RewardedInterManager.instance.scope.launch(SupervisorJob()) {
            owner.onAdLoaded()
        }
    }

    override fun onAdLoadFail(error: IKAdError) {
        RewardedInterManager.instance.scope.launch(SupervisorJob()) {
            owner.onAdLoadFail(error)
        }
    }
}
