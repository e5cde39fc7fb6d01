package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd

abstract class AdWrapper(val adObject: Any?, val adObjectRef1: Any?, adFormat: String) {

    /**
     * Only an IKSdkBaseLoadedAd gets setDisplayAdView(true). Other objects and null are left
     * untouched.
     */
    init {
        (adObject as? IKSdkBaseLoadedAd)?.setDisplayAdView(true)
    }

    // Returns this wrapper's payload only when the argument is itself a wrapper.
    fun unwrapPayload(other: Any?): Any? = if (other is AdWrapper) adObjectRef1 else null
}
