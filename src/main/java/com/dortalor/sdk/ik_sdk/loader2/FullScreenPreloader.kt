/*
 * Gates a full-screen native preload behind three checks: ad eligibility, an application context
 * and a non-empty adapter config. The first check that fails is reported to the callback with a
 * matching error code. Once all pass, the actual preload runs on the IO dispatcher through
 * NativeAdPreloadCoroutine, and load suspends until it returns. The companion builds the debug
 * message for each failure.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads.NativeFullScreenPreloadListener
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class FullScreenPreloader(
    private val callback: NativeFullScreenPreloadListener?,
    private val scriptName: String,
) {
    suspend fun load()
    {
        val premium = PremiumChecker.canShowAds()
        // A false result fails the load with USER_PREMIUM
        if (!premium)
        {
            LogDispatcher.logDebug(tag = "IKNativeFullScreenController_", message = { userPremiumFailMessage() })
            // The callback is nullable, so with no listener each failure shows up only in the
            // debug log.
            callback?.onAdLoadFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            return
        }

        val ct = WeakReference(SdkInitializer.appContext).get()
        if (ct == null)
        {
            LogDispatcher.logDebug(tag = "IKNativeFullScreenController_", message = { contextInvalidFailMessage() })
            callback?.onAdLoadFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            return
        }

        // Runs before the adapter check, so that check reads whatever baseDto holds once this call
        // returns.
        SdkConfigStore.loadAdInBackground()

        if (SdkConfigStore.baseDto?.adapters.isNullOrEmpty())
        {
            LogDispatcher.logDebug(tag = "IKNativeFullScreenController_", message = { noDataFailMessage() })
            callback?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            return
        }

        withContext(Dispatchers.IO) {
            // The IO scope from withContext is passed in, so any coroutines the preload launches
            // in it must finish before load resumes.
            NativeAdPreloadCoroutine(scriptName, callback, ct).execute(this)
        }

    }

    companion object {
        fun userPremiumFailMessage(): String =
            "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.USER_PREMIUM}"

        fun contextInvalidFailMessage(): String =
            "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.CONTEXT_NOT_VALID}"

        fun noDataFailMessage(): String =
            "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.NO_DATA_TO_LOAD_AD}"
    }
}
