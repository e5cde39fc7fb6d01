/*
 * Forwards a show timeout to the listener and does nothing when the listener is null.
 */
package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.sdk.ik_sdk.listener.AdsListener

class ShowTimeoutDispatcher(private val listener: AdsListener?) {
    fun run() {
        listener?.onAdsShowTimeout()
    }
}
