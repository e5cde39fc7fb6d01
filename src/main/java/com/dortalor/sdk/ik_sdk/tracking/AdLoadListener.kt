/*
 * Untyped load result: success carries no ad, and failure carries the IKAdError that explains it.
 */
package com.dortalor.sdk.ik_sdk.tracking

import com.dortalor.android.sdk.data.dto.pub.IKAdError

/** Told whether an ad the caller asked for was loaded. */
interface AdLoadListener {
    fun onAdLoaded()
    fun onAdLoadFail(error: IKAdError)
}
