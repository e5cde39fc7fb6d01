package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.MaxError
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdShowListenerBase

/**
 * Reports a rewarded show failure to the current show listener.
 */
class ShowErrorListener(
    val adapter: MaxRewardedAdapter
) : AdShowListenerBase() {

    fun notifyShowFailed(adNetwork: String, error: MaxError) {
        // A delegate set on this listener takes priority over the adapter's current show listener;
        // with neither set, the failure is dropped.
        val delegateCallback = delegateListener ?: adapter.showListener
        // Errors that are not already an IKAdError become a generic SHOWING_FAIL error prefixed
        // with the network name.
        delegateCallback?.onAdShowFailed(
            adapter.adNetworkName,
            error as? IKAdError ?: IKAdError(
                IKSdkErrorCode.SHOWING_FAIL.code,
                "${adapter.adNetworkName} ${IKSdkErrorCode.SHOWING_FAIL.message}"
            )
        )
    }

    /** The show listener of the shown ad, as the load callback reads it. */
    val listener: AdEventListener? get() = delegateListener
    val owner: MaxRewardedAdapter get() = adapter
}
