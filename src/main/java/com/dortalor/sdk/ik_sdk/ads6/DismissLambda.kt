/*
 * Suspend wrapper that forwards dismiss to an optional AdsListener. It does nothing when null.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.listener.AdsListener

class DismissLambda(val listener: AdsListener?) {
    suspend fun dismiss() {
        listener?.onAdsDismiss()
    }
}
