/*
 * Passes an ad-shown signal to an optional listener, doing nothing when the listener is null.
 */
package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.sdk.ik_sdk.listener.AdsListener

class AdsShowedNotifier(private val listener: AdsListener?) {

    fun notifyShowed() {
        listener?.onAdsShowed()
    }
}
