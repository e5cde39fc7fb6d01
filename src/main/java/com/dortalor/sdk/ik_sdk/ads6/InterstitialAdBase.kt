/*
 * Base for interstitial loaders that fixes the ad type to "inter" and derives cache keys from it.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager

abstract class InterstitialAdBase(
    adNetwork: AdNetwork,
) : AdLoadManager(adNetwork) {

    init { adType = "inter" }

    final override fun getAdType(): String = adType

    /**
     * A suffix "abc" gives the key "inter_abc".
     */
    final override fun getCacheKey(): String = "${adType}_${getKeySuffix()}"
}
