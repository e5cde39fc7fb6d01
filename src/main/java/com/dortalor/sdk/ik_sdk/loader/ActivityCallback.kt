/*
 * Adapts AdLoadCallback2 events to an AdLoadListener, forwarding the error on failure and a bare
 * success signal on load, and dropping the network name.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

class ActivityCallback(
    private val listener: AdLoadListener,
) : AdLoadCallback2 {

    override fun onAdLoadFail(
        adNetwork: String,
        error: IKAdError,
    ) {
        listener.onAdLoadFail(error)
    }

    override fun onAdLoaded(adNetwork: String, ad: IKSdkBaseLoadedAd?) {
        // The loaded ad is not passed on, even when it is null.
        listener.onAdLoaded()
    }

}
