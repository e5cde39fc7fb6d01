package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SingleAdListener(
    private val manager: AdLoadManager,
    private val listener: AdLoadCallback2,
    private val scope: CoroutineScope
) : AdLoadCallback {
    override fun onAdFailedToLoad(adNetwork: String, error: IKAdError) {
        manager.logError("loadSingleAd onAdFailedToLoad $error")
        if (error.code == IKSdkErrorCode.READY_CURRENT_AD.code) {
            // A READY_CURRENT_AD error is turned into a success with a null ad.
            listener.onLoaded(adNetwork, null)
        } else {
            listener.onLoadFailed(adNetwork, error)
        }
    }

    override fun onAdLoaded(adNetwork: String, ad: IKSdkBaseLoadedAd?) {
        manager.log("loadSingleAd onAdLoaded")
        // The manager handles the ad in a detached coroutine. The listener is told about the load
        // at once and receives null rather than the ad.
        scope.launch(SupervisorJob()) {
            manager.handleLoadedAd(ad)
        }
        listener.onLoaded(adNetwork, null)
    }
}
