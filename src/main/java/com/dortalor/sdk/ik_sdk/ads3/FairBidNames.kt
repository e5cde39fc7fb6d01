/*
 * startFairBidLoad is the gate every FairBid load passes. It records the start, then returns the
 * app context, or reports the first failing check and returns null. The tracker functions give the
 * FairBid files their calls under these argument names, and the comparator orders placements for
 * selection.
 */
package com.dortalor.sdk.ik_sdk.ads3

import android.content.Context
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKCustomEventData
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdSizeDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlinx.coroutines.CoroutineScope

// The FairBid adapters' shared steps and the names its files give the load tracker's calls.

/** The checks before a FairBid unit's request; the context, or null after reporting why not. */
internal suspend fun AdLoadManager.startFairBidLoad(
    adUnit: IKAdUnitDto, unitId: String, placement: String, skipCache: Boolean, callback: AdLoadCallback
): Context? {
    // The start is recorded before any check, so failed attempts are recorded too.
    AdLoadManager.recordLoadStart(this, System.currentTimeMillis(), adUnit.adPriority ?: 0, unitId, placement)
    val context = SdkInitializer.appContext
    // The checks run in order and the first hit wins: no context, then a blank unit id, then an ad
    // already cached and ready unless skipCache is set. For example, with a context and a blank
    // unit id the result is UNIT_AD_NOT_VALID even when an ad is ready.
    val error = when {
        context == null -> IKSdkErrorCode.CONTEXT_NOT_VALID
        unitId.isBlank() -> IKSdkErrorCode.UNIT_AD_NOT_VALID
        // A missing priority or cache size counts as 0 in the readiness check.
        !skipCache && isAdReady(adUnit.adPriority ?: 0, adUnit.cacheSize ?: 0, 8) -> IKSdkErrorCode.READY_CURRENT_AD
        else -> null
    }
    // The failure goes to the callback under this adapter's network name and is also logged;
    // callers stop when they get null.
    if (error != null) {
        callback.onLoadFailed(adNetworkName, IKAdError(error))
        log("loadCoreAd $error")
        return null
    }
    return context
}

internal fun AdLoadTracker.succeedLoad(
    adapter: AdLoadManager, scope: CoroutineScope, loadedAd: IKSdkBaseLoadedAd?, adId: String, contextAllowed: IKAdSizeDto?
) = succeedLoad(adapter, scope, loadedAd, adId, contextAllowed)

internal fun AdLoadTracker.failLoad(adapter: AdLoadManager, error: IKAdError, adId: String) = failLoad(adapter, error, adId)

/** FairBid placements by priority, highest first. */
internal class AdPriorityComparator : Comparator<IKCustomEventData> {
    // The arguments are swapped so that a higher p sorts first: given p 5 and p 2, the placement
    // with 5 comes first.
    override fun compare(a: IKCustomEventData, b: IKCustomEventData) = compareValues(b.p, a.p)
}
