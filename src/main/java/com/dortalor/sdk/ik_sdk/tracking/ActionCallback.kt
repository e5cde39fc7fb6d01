/*
 * Lets a caller hand over work that either runs through launch or fails with an optional error.
 */
package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKError

/** A deferred piece of work: started with [launch], or told why it cannot run with [onFail]. */
interface ActionCallback {
    fun launch()
    fun onFail(error: IKError?)
}
