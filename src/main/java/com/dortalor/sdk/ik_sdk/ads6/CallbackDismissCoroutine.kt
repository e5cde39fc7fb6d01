/*
 * Calls onAdsDismiss on a required, non-null listener whenever run is invoked.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.AdsListener as AdLoader2

class CallbackDismissCoroutine(private val callback: AdLoader2) {
    fun run() {
        callback.onAdsDismiss()
    }
}
