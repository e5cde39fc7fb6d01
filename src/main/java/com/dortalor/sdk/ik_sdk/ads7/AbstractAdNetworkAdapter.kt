/*
 * Base for app-open ad adapters: it fixes the ad format to "open" when built and derives a
 * tracking key from that format.
 */
package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.sdk.ik_sdk.loader.BaseAd

abstract class AbstractAdNetworkAdapter(adNetwork: AdNetwork) : BaseAd(adNetwork) {
    init { adFormat = "open" }

    /**
     * After init, a network named X gives the key "open_X".
     */
    final override val trackingKey: String
        get() = "${adFormat}_${getNetworkName()}"

    /** Whether an app-open ad loaded within [cacheHours] is ready. */
    suspend fun isAdAvailable(forceShow: Boolean, cacheHours: Int): Boolean = isAvailable(forceShow, cacheHours)

    final override fun getAdFormat(): String {
        return super.getAdFormat()
    }
}
