package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class CallbackAdListener(
    private val manager: AdLoadManager,
    private val callbackRef: Ref.ObjectRef<AdLoadListener?>,
    private val scope: CoroutineScope
) : AdLoadCallback {
    override fun onAdFailedToLoad(adNetwork: String, error: IKAdError) {
        manager.logError("loadSingleAd onAdFailedToLoad $error")
        // A READY_CURRENT_AD error is passed on to the listener as a load, not as a failure.
        if (error.code == IKSdkErrorCode.READY_CURRENT_AD.code) {
            callbackRef.element?.onAdLoaded()
        } else {
            callbackRef.element?.onAdLoadFail(error)
        }
        // Clearing the reference turns any later callback on it into a no-op for the listener.
        callbackRef.element = null
    }

    override fun onAdLoaded(adNetwork: String, ad: IKSdkBaseLoadedAd?) {
        manager.log("loadSingleAd onAdLoaded")
        // The new SupervisorJob detaches this coroutine from the scope's job, so cancelling the
        // scope does not cancel it.
        scope.launch(SupervisorJob()) {
            manager.handleLoadedAd(ad)
        }
        callbackRef.element?.onAdLoaded()
        callbackRef.element = null
    }
}
