/*
 * Preloads the ads set up for one screen across its supported networks and reports one combined
 * result. Each list item goes to the matching network controller with a listener, and all these
 * listeners share one latch and one flag. The call then waits until every item has reported. After
 * that it either signals success or launches a backup load of the loader's ad units, whose result
 * is relayed through BackupPreloadListener.
 */
package com.dortalor.sdk.ik_sdk.loader2

import android.content.Context
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads.NativeFullScreenPreloadListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NativeAdPreloadCoroutine(
    private val screen: String,
    private val listener: NativeFullScreenPreloadListener?,
    private val context: Context
) {

    suspend fun execute(scope: CoroutineScope) {
        val adList = AdServiceLocator.loader.loadAdList(screen)
        if (adList.isNullOrEmpty()) {
            LogDispatcher.logDebug("IKNativeFullScreenController_") { buildNoDataMessage() }
            listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            return
        }

        // The latch holds one count per item: with three items where one network is unsupported,
        // the count drops to two at once and the two adapter callbacks bring it to zero.
        val loadLatch = CountDownLatch(adList.size)
        val loadedFlag = AtomicBoolean(false)
        val replyContext = context
        adList.forEach { item ->
            val adNetwork = item.adNetwork
            if (adNetwork != AdNetwork.AD_MOB.value &&
                adNetwork != AdNetwork.AD_MAX.value &&
                adNetwork != AdNetwork.AD_MANAGER.value
            ) {
                // An unsupported network counts as a failed load, so the latch can still reach
                // zero.
                loadedFlag.set(false)
                loadLatch.countDown()
                return@forEach
            }

            val manager = when (adNetwork) {
                AdNetwork.AD_MOB.value -> AdServiceLocator.adMobController.value
                AdNetwork.AD_MAX.value -> AdServiceLocator.adMaxController.value
                AdNetwork.AD_MANAGER.value -> AdServiceLocator.adManagerController.value
                else -> null
            }
            manager?.loadAd(scope, replyContext, item, AdLoadLatchListener(loadedFlag, loadLatch))
        }

        // Blocks until every adapter has reported a result
        loadLatch.await()

        if (loadedFlag.get()) {
            listener?.onAdLoaded()
        } else {
            // The backup load runs in a new coroutine, so execute returns without waiting for it.
            scope.launch {
                AdServiceLocator.loader.loadAdWithListener(
                    AdServiceLocator.loader.adUnits,
                    BackupPreloadListener(listener)
                )
            }
        }
    }

    companion object {
        private fun buildNoDataMessage() =
            "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.NO_DATA_TO_LOAD_AD}"
    }
}
