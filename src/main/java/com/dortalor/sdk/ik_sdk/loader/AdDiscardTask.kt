/*
 * Wraps one suspending call that hands a single loaded ad, possibly null, to the manager's a.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

class AdDiscardTask(private val manager: AdLoadManager, private val ad: IKSdkBaseLoadedAd?) {
    suspend fun run() {
        manager.a(ad)
    }
}
