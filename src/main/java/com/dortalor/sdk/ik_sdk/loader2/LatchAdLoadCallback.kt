/*
 * Writes one unit's outcome to a shared flag, then counts the shared latch down; writing first
 * guarantees the thread returning from await sees that value.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class LatchAdLoadCallback
    (
    private val loaded: AtomicBoolean,
    private val latch: CountDownLatch,
) : AdLoadListener {
    override fun onAdLoadFail(error: IKAdError) {
        loaded.set(false); latch.countDown()
    }

    override fun onAdLoaded() {
        loaded.set(true); latch.countDown()
    }
}
