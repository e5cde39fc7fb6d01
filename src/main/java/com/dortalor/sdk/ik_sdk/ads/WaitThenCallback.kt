/*
 * Asks the reward loader whether any reward ad is loaded and hands that Boolean to the callback.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.sdk.ik_sdk.reward.RewardAdLoader

class WaitThenCallback(private val callback: (Boolean) -> Unit) {
    
    suspend fun run() {
        val isLoaded = RewardAdLoader.instance.isAnyLoaded(false)
        callback(isLoaded)
    }
}
