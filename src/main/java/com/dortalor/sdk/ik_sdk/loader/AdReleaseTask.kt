/*
 * Wraps one suspending call that passes a loaded ad to the manager's c.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

class AdReleaseTask(private val manager: AdLoadManager, private val ad: IKSdkBaseLoadedAd) {
    suspend fun run() {
        manager.c(ad)
    }
}
