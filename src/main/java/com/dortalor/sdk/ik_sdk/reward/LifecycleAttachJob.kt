/*
 * Connects the reward ad manager to an Android Lifecycle. Each attach call registers a new
 * LifecycleCleanupObserver built from both.
 */
package com.dortalor.sdk.ik_sdk.reward

import androidx.lifecycle.Lifecycle
import app.rewardad.RewardAdManager

class LifecycleAttachJob(
    private val lifecycle: Lifecycle,
    private val adManager: RewardAdManager,
) {
    fun attach() {
        lifecycle.addObserver(LifecycleCleanupObserver(adManager, lifecycle))
    }
}
