package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback2
import kotlin.jvm.internal.Ref

class ForwardingAdListener(
    private val manager: AdLoadManager,
    private val callbackRef: Ref.ObjectRef<AdLoadCallback2?>
) : AdLoadCallback {
    override fun onAdFailedToLoad(adNetwork: String, error: IKAdError) {
        manager.logError("loadSingleAd onAdFailedToLoad $error")
        callbackRef.element?.onLoadFailed(adNetwork, error)
        callbackRef.element = null
    }

    override fun onAdLoaded(adNetwork: String, ad: IKSdkBaseLoadedAd?) {
        manager.log("loadSingleAd onAdLoaded")
        // The loaded ad is passed straight through and is not handed to the manager.
        callbackRef.element?.onLoaded(adNetwork, ad)
        callbackRef.element = null
    }
}
