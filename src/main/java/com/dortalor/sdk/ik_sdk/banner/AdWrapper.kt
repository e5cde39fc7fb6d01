package com.dortalor.sdk.ik_sdk.banner

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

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

    fun getPayload(other: Any?): Any? = unwrapPayload(other)

    /** The unit of the wrapped ad, for the revenue tracking. */
    val cpmAdId: String get() = (adObject as? IKSdkBaseLoadedAd)?.unitId ?: ""

    /** Set once the ad has shown, so the view that holds it destroys it when detached. */
    var destroyOnDetached: Boolean = false

    /** Hears the wrapped ad's show events while a view displays it. */
    val displayListener: AdEventListener2? get() = listenerSet
    private var listenerSet: AdEventListener2? = null

    fun setDisplayListener(listener: AdEventListener2?) {
        listenerSet = listener
    }
}
