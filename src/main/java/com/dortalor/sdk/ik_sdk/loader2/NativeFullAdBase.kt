/*
 * Base for full-screen native formats. It sets adType to "native_full" and derives the format and
 * cache key from it, for example "native_full_" plus the network name. Its loadAd serves only from
 * cache: on the main dispatcher it looks up findCacheAd(8) and passes a hit to showLoadedAd, and
 * otherwise reports NOT_VALID_ADS_TO_SHOW. No network request is made on this path.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class NativeFullAdBase(adNetwork: AdNetwork) : NativeAdBase(adNetwork) {

    init {
        adType = "native_full" }

    final override fun getAdFormat(): String {
        return adType
    }

    final override fun getCacheKey(): String {
        return "${getAdFormat()}_${getNetworkName()}"
    }

    final override fun loadAd(
        coroutineScope: CoroutineScope,
        screen: String,
        showAdListener: AdEventListener2
    ) {
        coroutineScope.launch(Dispatchers.Main + SupervisorJob()) {
            val cachedAd = findCacheAd(8)
            // The cache entry and its loadedAd must both be non-null; an entry without a loaded ad
            // counts as a miss.
            if (cachedAd != null && cachedAd.loadedAd != null) {
                log("showAd cache1")

                showLoadedAd(
                    cachedAd,
                    "",
                    screen,
                    showAdListener
                )
            } else {
                showAdListener.onAdLoadFail(
                    IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
                    "",
                    adNetworkName
                )
            }
        }
    }
}
