/*
 * Releases a RewardAdManager when the observed lifecycle is destroyed, after detaching itself so
 * that it gets no further events.
 */
package com.dortalor.sdk.ik_sdk.reward

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.rewardad.RewardAdManager

internal class LifecycleCleanupObserver(
    private val releasable: RewardAdManager,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // runCatching keeps a failed removal from skipping the release below.
        runCatching { lifecycle.removeObserver(this) }
        releasable.release()
    }
}
