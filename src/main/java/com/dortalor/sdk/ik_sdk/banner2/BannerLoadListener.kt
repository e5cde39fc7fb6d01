/*
 * Reports a preload outcome to a waiting thread by recording success or failure in the shared
 * AtomicBoolean and then counting down the shared latch.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class BannerLoadListener(
    private val loadedFlag: AtomicBoolean,
    private val latch: CountDownLatch
) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        LogDispatcher.logDebug("BannerController") { "preloadAd_ onAdLoadFail_ $error" }
        // The flag is set before countDown, so a thread released by the latch already sees this
        // result.
        loadedFlag.set(false)
        latch.countDown()
    }

    override fun onAdLoaded() {
        LogDispatcher.logDebug("BannerController") { "preloadAd_ onAdLoaded" }
        loadedFlag.set(true)
        latch.countDown()
    }
}
