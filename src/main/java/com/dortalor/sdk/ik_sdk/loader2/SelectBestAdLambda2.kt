/*
 * Picks the cached native ad with the highest priorities, hands it to its network's loader to
 * consume, and wraps it together with its priorities.
 */
package com.dortalor.sdk.ik_sdk.loader2

import app.widgets.NativeAdAdapter
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import kotlin.comparisons.compareBy

internal suspend fun selectBestAd(): NativeAdAdapter? {
    // Show priority decides first and ad priority breaks ties: show 2/ad 1 beats show 1/ad 9. An
    // empty cache returns null.
    val best = NativeAdController.getCachedAds()
        .maxWithOrNull(
            compareBy(
                { it.showPriority },
                { it.adPriority },
            )
        ) ?: return null

    // An ad from any other network is still returned without being consumed; a null MAX loader
    // also skips the consume.
    when (best.adNetwork) {
        AdNetwork.AD_MOB.value -> NativeAdController.adMobLoader.value.consumeAd(best)
        AdNetwork.AD_MANAGER.value -> NativeAdController.adManagerLoader.value.consumeAd(best)
        AdNetwork.AD_MAX.value -> NativeAdController.maxLoader.value?.consumeAd(best)
    }

    return NativeAdAdapter(
        best,
        SDKAdPriorityDto(best.adNetwork, best.adPriority, best.showPriority),
    )
}
