/*
 * Turns one load result into a flag and a latch count: success sets loadedFlag true, failure sets
 * it false, and the flag is written before countDown so a thread released from await reads it.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

internal class LoadLatchListener(
    private val loadedFlag: AtomicBoolean,
    private val latch: CountDownLatch,
) : AdLoadListener {
    override fun onAdLoaded() {
        loadedFlag.set(true)
        latch.countDown()
    }

    override fun onAdLoadFail(error: IKAdError) {
        loadedFlag.set(false)
        latch.countDown()
    }
}
