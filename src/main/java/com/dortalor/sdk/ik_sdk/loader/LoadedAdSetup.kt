/*
 * Packs a manager and an ad into one callable object for later use.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

/** Keeps an ad that loaded after its load had timed out: it goes to the cache for a later show. */
internal class LoadedAdSetup(private val manager: AdLoadManager, private val ad: IKSdkBaseLoadedAd?) {
    /**
     * A null ad is passed on unchanged.
     */
    suspend operator fun invoke() {
        manager.handleLoadedAd(ad)
    }
}
