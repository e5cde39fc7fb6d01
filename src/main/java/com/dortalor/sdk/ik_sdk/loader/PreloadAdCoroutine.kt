package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore

internal class PreloadAdCoroutine(
    private val semaphore: Semaphore,
    private val dto: IKAdapterDto,
    private val loader: AdLoader2,
    private val scope: CoroutineScope,
    private val loadedFlag: AtomicBoolean,
    private val latch: CountDownLatch,
) {

    suspend operator fun invoke() {
        // Permits cap how many preloads run at once.
        semaphore.acquire()
        try {
            // A null `enablePreload` counts as disabled, and then `loadAdIfPreload` is never
            // called.
            if (dto.enablePreload == true && loader.loadAdIfPreload(scope, dto)) {
                loadedFlag.set(true)
            }
        } finally {
            // Counted down whether or not a preload ran or threw, so waiters on the latch are
            // released either way.
            latch.countDown()
            semaphore.release()
        }
    }
}
