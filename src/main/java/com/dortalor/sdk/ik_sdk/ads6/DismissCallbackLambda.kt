/*
 * Suspend wrapper that forwards dismiss to an optional JobCancellingAdsCallback. A null listener
 * does nothing.
 */
package com.dortalor.sdk.ik_sdk.ads6

import com.dortalor.sdk.ik_sdk.ads8.JobCancellingAdsCallback

internal class DismissCallbackLambda(val listener: JobCancellingAdsCallback?) {

    suspend fun dismiss() {
        listener?.onAdsDismiss()
    }
}
