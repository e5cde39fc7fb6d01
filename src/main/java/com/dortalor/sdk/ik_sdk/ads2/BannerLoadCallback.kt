/*
 * Passes a banner load's outcome to a shared AdCallback. On success it wraps the MaxAdView as a
 * loaded ad, stores it in adRef and reports success with that ad. On failure it reports the error.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.ads.MaxAdView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdSizeDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class BannerLoadCallback(
    val adapter: MaxAdapter2,
    val adRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    val priority: Int,
    val adUnit: IKAdUnitDto,
    val callbackRef: Ref.ObjectRef<AdCallback?>,
    val scope: CoroutineScope,
    val screen: String,
    val adSize: IKAdSizeDto
) : AdLoadCallback3<MaxAdView> {

    override fun onLoaded(result: MaxAdView) {
        adapter.logDebug("loadCoreAd onAdLoaded")
        adRef.element = adapter.createLoadedAd(priority, result, adUnit)
        callbackRef.element?.succeedLoad(adapter, scope, adRef.element, screen, adSize)
        // Clearing the shared holder after either outcome makes a later onLoaded or onFailed a
        // no-op, so the callback hears at most one result.
        callbackRef.element = null
    }

    override fun onFailed(error: IKAdError) {
        adapter.logDebug("loadCoreAd onAdFailedToLoad, $error")
        callbackRef.element?.failLoad(adapter, error, screen)
        callbackRef.element = null
    }
}
