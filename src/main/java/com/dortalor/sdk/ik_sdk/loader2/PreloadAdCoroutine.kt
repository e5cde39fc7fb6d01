/*
 * Preloads ads for one placement across the supported networks and reports a single outcome to
 * callback. It fetches the ad data list from AdLoaderRegistry.adLoader; a null or empty list is
 * logged and fails with NO_DATA_TO_LOAD_AD. Each AD_MOB, AD_MAX or AD_MANAGER entry goes to its
 * matching adapter with a LoadLatchListener that shares one latch and one success flag; entries
 * for other networks release their latch slot at once. After every slot is released, success calls
 * onAdLoaded, and anything else starts a backup load.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PreloadAdCoroutine(
    private val placement: String,
    private val callback: NativeAdLoadListener
) {
    suspend fun run(scope: CoroutineScope) {
        val adDataList = AdLoaderRegistry.adLoader.loadAd(placement)
        if (adDataList.isNullOrEmpty()) {
            LogDispatcher.logDebug("IKNativeController_") {
                getLoadFailMessage()
            }
            callback.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            return
        }

        // One latch count per entry; for example, three entries with one unsupported network need
        // two listener count-downs before await returns.
        val countDownLatch = CountDownLatch(adDataList.size)
        val isSuccess = AtomicBoolean(false)

        adDataList.forEach {
            if (it.adNetwork == AdNetwork.AD_MOB.value ||
                it.adNetwork == AdNetwork.AD_MAX.value ||
                it.adNetwork == AdNetwork.AD_MANAGER.value
            ) {
                if (it.adNetwork == AdNetwork.AD_MOB.value) {
                    AdLoaderRegistry.adLoader.adMobLoader.value.preloadAdapter(
                        scope,
                        it,
                        LoadLatchListener(
                            isSuccess,
                            countDownLatch,
                        )
                    )
                } else if (it.adNetwork == AdNetwork.AD_MAX.value) {
                    AdLoaderRegistry.adLoader.maxAdapter.value.preloadAdapter(
                        scope,
                        it,
                        LoadLatchListener(
                            isSuccess,
                            countDownLatch,
                        )
                    )
                } else if (it.adNetwork == AdNetwork.AD_MANAGER.value) {
                    AdLoaderRegistry.adLoader.adManagerAdapter.value.preloadAdapter(
                        scope,
                        it,
                        LoadLatchListener(
                            isSuccess,
                            countDownLatch,
                        )
                    )
                }
            } else {
                isSuccess.set(false)
                // Entries for unsupported networks release their slot right away, so await does
                // not wait on them.
                countDownLatch.countDown()
            }
        }

        // This blocks the current thread, not just the coroutine, until every entry has counted
        // down.
        countDownLatch.await()
        if (isSuccess.get()) {
            callback.onAdLoaded()
        } else {
            // The backup load runs in its own coroutine on scope, using the registry loader's
            // placement, and run returns without waiting for it.
            scope.launch {
                AdLoaderRegistry.adLoader.loadBackup(
                    AdLoaderRegistry.adLoader.placement,
                    PreloadBackupListener(
                        callback
                    )
                )
            }
        }
    }

    fun getLoadFailMessage(): String {
        return "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.NO_DATA_TO_LOAD_AD}"
    }
}
