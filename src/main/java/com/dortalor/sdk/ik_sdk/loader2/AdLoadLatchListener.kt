/*
 * Records one ad load result in state shared with other listeners: each callback sets the flag to
 * whether that load succeeded and counts the latch down once.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

internal class AdLoadLatchListener(
    private val loadedFlag: AtomicBoolean,
    private val loadLatch: CountDownLatch
) : AdLoadListener {

    override fun onAdLoaded() {
        loadedFlag.set(true)
        loadLatch.countDown()
    }

    override fun onAdLoadFail(error: IKAdError) {
        loadedFlag.set(false)
        loadLatch.countDown()
    }

}
