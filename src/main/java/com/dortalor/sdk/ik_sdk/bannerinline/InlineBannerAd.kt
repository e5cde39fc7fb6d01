/*
 * Fixes the ad type to "banner_inline" for inline banner subclasses, so each ad key reads
 * "banner_inline_" followed by the network name.
 */
package com.dortalor.sdk.ik_sdk.bannerinline

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider

abstract class InlineBannerAd(adNetwork: AdNetwork) : ScreenSizeProvider(adNetwork) {

    init {
        adType = "banner_inline"
    }

    final override fun getAdType(): String {
        return adType
    }

    final override fun getAdKey(): String {
        return "${getAdType()}_${getNetworkName()}"
    }
}
