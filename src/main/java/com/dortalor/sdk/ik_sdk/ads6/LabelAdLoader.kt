/*
 * Loads ads for one label. After the premium and config checks, every enabled adapter with that
 * label starts as its own async load in the given scope; once all finish, the listener hears
 * success if at least one load raised the shared counter, otherwise a no-ad-from-server failure.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class LabelAdLoader(
    private val listener: LoadResultListener,
    private val label: String
) {
    suspend fun load(scope: CoroutineScope) {
        if (!PremiumChecker.canShowAds()) {
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            return
        }

        AdController.instance.ensureInitialized()
        val initializationEntry = AdController.instance.sdkBaseDto
            ?: return listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
        val initData = initializationEntry.adapters
            ?.filter { it.enable && it.label == label }
            ?.sortedWith(AdapterPriorityComparator())

        // A missing adapter list and a list with no enabled adapter for this label both end here.
        if (initData.isNullOrEmpty()) {
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            return
        }

        // Every enabled adapter of the label loads in parallel; successful loads are counted.
        val needLoadBanner = AtomicInteger(0)
        val asyncLoads = initData.map { adapter ->
            scope.async {
                AdLoadLambda(
                    label,
                    adapter,
                    scope,
                    needLoadBanner
                ).load()
            }
        }

        // awaitAll rethrows the first failed load, and that would skip both outcomes below.
        asyncLoads.awaitAll()

        // With three adapters and one counted load the count is 1, so the label is reported as
        // loaded.
        if (needLoadBanner.get() > 0) {
            listener.onAdLoaded()
            AdController.reportLabel("loadAdLabel") {
                "$label, loaded"
            }
        } else {
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER))
            AdController.reportLabel("loadAdLabel") {
                "$label, load fail"
            }
        }
    }
}
