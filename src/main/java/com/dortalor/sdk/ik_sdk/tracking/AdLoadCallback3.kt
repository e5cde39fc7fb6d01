/*
 * Typed result of one load call, where T is the ad object type of the network being called.
 */
package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/** Result of one network request: the network's ad object, or why it failed. */
interface AdLoadCallback3<T> {
    fun onLoaded(ad: T)
    fun onFailed(error: IKAdError)
}
