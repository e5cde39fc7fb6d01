package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Listener đơn giản mở khóa (countDown) bằng Latch khi quá trình Load quảng cáo hoàn thành tín hiệu đồng bộ.
 */
class LatchAdListener(
    private val loaded: AtomicBoolean,
    private val latch: CountDownLatch
) : AdLoadListener {
    /**
     * loaded is set before countDown(), so a thread released from await() sees the final value.
     */
    override fun onAdLoaded() {
        loaded.set(true)
        latch.countDown()
    }

    /**
     * A failure still counts down, so a waiter is released on either outcome.
     */
    override fun onAdLoadFail(error: IKAdError) {
        loaded.set(false)
        latch.countDown()
    }
}
