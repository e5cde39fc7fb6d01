/*
 * Checks, in order, that ads may be shown, that an app context exists and that the native config
 * has adapters. The first check that fails is reported to the callback with its own error code.
 * Only when all three pass does the parallel load run on the IO dispatcher.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads.NativePreloadListener
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun preloadNativeAd(
    callback: NativePreloadListener,
    adUnit: String,
) {
    if (!PremiumChecker.canShowAds()) {
        LogDispatcher.logDebug("IKNativeController_", { "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.USER_PREMIUM}" })
        callback.onAdLoadFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
        return
    }

    val context = WeakReference(SdkInitializer.appContext).get()
    if (context == null) {
        LogDispatcher.logDebug("IKNativeController_", { "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.CONTEXT_NOT_VALID}" })
        callback.onAdLoadFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
        return
    }

    // Runs before the adapters check, so that check sees sdkConfig as this call leaves it.
    NativeAdController.loadConfig()

    NativeAdController.sdkConfig?.takeIf { !it.adapters.isNullOrEmpty() } ?: run {
        LogDispatcher.logDebug("IKNativeController_", { "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.NO_DATA_TO_LOAD_AD}" })
        callback.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
        return
    }

    // The caller resumes only after the parallel load block returns on IO.
    withContext(Dispatchers.IO, LoadAdsParallelLambda(adUnit, callback, context, null))
}
