package com.dortalor.sdk.ik_sdk.listener

import app.widgets.NativeAdAdapter
import com.dortalor.android.sdk.data.dto.pub.IKAdError

/** Receives a native ad the app asked to load for a list (wrapped for its adapter), or why none loaded. */
interface AdLoadCallback {
    fun onAdLoaded(adAdapter: NativeAdAdapter?)
    fun onAdLoadFail(error: IKAdError)
}
