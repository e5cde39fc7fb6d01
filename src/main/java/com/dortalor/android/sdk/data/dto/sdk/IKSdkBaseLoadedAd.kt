/*
 * Wraps one network's loaded ad with the data the SDK needs to rank it, show it and later drop it.
 * Callers set the network, format, load time and size after construction, and attach show
 * listeners before showing. When the ad is done, they call destroyAd or destroyObject, which
 * clears the ad and its listeners and sets isRemove.
 */
package com.dortalor.android.sdk.data.dto.sdk

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdSizeDto
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdShowListenerBase
import java.util.UUID

/**
 * One loaded ad of any network, as the SDK caches it: the network's ad object in [loadedAd]
 * (callers cast it to the network's type), its unit, priorities and load time.
 */
open class IKSdkBaseLoadedAd(
    var unitId: String,
    var loadedAd: Any?,
    var adPriority: Int,
    var showPriority: Int,
) {
    /** Identifies this loaded ad in the tracking events. */
    val uuid: String = UUID.randomUUID().toString()
    var adNetwork: String = ""
    var adFormat: String = ""
    var lastTimeLoaded: Long = 0L

    /** The banner size the ad was loaded for, when the screen's configuration gives one. */
    var adSizeDto: IKAdSizeDto? = null

    /** Set once the ad is destroyed, so cache pruning drops it. */
    var isRemove: Boolean = false

    /** Receives the network's show events while the ad is shown. */
    @set:JvmName("assignListener")
    var listener: AdEventListener? = null
    /**
     * JvmName renames the generated setters so they don't clash on the JVM with the explicit
     * setListener and setListener2 methods below.
     */
    @set:JvmName("assignListener2")
    var listener2: AdShowListenerBase? = null

    fun setListener2(listener: AdShowListenerBase?) {
        listener2 = listener
    }
    /**
     * Private, so it is read and written only through isDisplayAdView and setDisplayAdView.
     */
    private var displayAdView: Boolean = false

    fun setListener(listener: AdEventListener?) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    fun setDisplayAdView(displayed: Boolean) {
        displayAdView = displayed
    }

    fun isDisplayAdView(): Boolean = displayAdView

    /** Drops the ad object and its listeners; the entry stays in lists only until pruned. */
    fun destroyAd() = destroyObject()

    /**
     * A second call changes nothing, since it only assigns null and true.
     */
    fun destroyObject() {
        loadedAd = null
        listener = null
        listener2 = null
        isRemove = true
    }
}
