/*
 * isInitialized is set from AdConfigProvider.initialize and is volatile for reads on other
 * threads. The Amazon response and error both start as null.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse

/** The AppLovin MAX SDK's state: whether it has initialized, and the last Amazon bid. */
internal object MaxSdkState {
    @Volatile
    var isInitialized: Boolean = false
    var amazonAdResponse: DTBAdResponse? = null
    var amazonAdError: AdError? = null
}
