/*
 * Wraps an exception in an IKError and reports it through the listener's onFail.
 */
package com.dortalor.sdk.ik_sdk.config2

import com.dortalor.android.sdk.data.dto.pub.IKError
import com.dortalor.sdk.ik_sdk.listener.DataListener

internal fun notifyFailure(callback: DataListener, exception: Exception) {
    callback.onFail(IKError(exception))
}
