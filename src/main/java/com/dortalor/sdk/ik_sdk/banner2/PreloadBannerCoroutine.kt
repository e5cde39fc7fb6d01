/*
 * Preloads a banner for screenId after three guards run in order: ads allowed, app context
 * present, and banner adapters configured. Each failing guard reports its own IKSdkErrorCode to
 * the listener, then logs and returns. Only when all three pass is the work handed to
 * PreloadAdCoroutine on Dispatchers.IO.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.ixbeto.alldocumentreader.xs.java.awt.geom.ReaderHelpers
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads.BannerPreloadListener
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Logic preload Banner ad dạng Coroutine.
 */
internal class PreloadBannerCoroutine(
    private val listener: BannerPreloadListener,
    private val screenId: String
) {
    suspend fun run() {
        if (!PremiumChecker.canShowAds()) {
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            LogDispatcher.log("BannerController") { messageUserPremium() }
            return
        }
        val context = WeakReference(SdkInitializer.appContext).get()
        if (context == null) {
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            LogDispatcher.log("BannerController") { messageContextNotValid() }
            return
        }
        BannerManager.prepare()
        val baseDto = BannerManager.baseDto
        val adapters = baseDto?.adapters
        // isNullOrEmpty covers a null baseDto, null adapters and an empty list alike, and all
        // three are reported as NO_SCREEN_ID_AD.
        if (adapters.isNullOrEmpty()) {
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            LogDispatcher.log("BannerController") { messageNoScreenId() }
            return
        }
        // withContext suspends run() until PreloadAdCoroutine.run() returns, so the guards run on
        // the caller's dispatcher and only the load itself moves to IO.
        withContext(Dispatchers.IO) {
            PreloadAdCoroutine(screenId, listener, context).run()
        }
    }

    /**
     * Each message joins its error code to the shared "preloadAd_ onAdLoadFail_ " prefix through
     * ReaderHelpers.appendErrorCode.
     */
    companion object {
        fun messageUserPremium(): String =
            ReaderHelpers.appendErrorCode(IKSdkErrorCode.USER_PREMIUM, "preloadAd_ onAdLoadFail_ ")

        fun messageContextNotValid(): String =
            ReaderHelpers.appendErrorCode(IKSdkErrorCode.CONTEXT_NOT_VALID, "preloadAd_ onAdLoadFail_ ")

        fun messageNoScreenId(): String =
            ReaderHelpers.appendErrorCode(IKSdkErrorCode.NO_SCREEN_ID_AD, "preloadAd_ onAdLoadFail_ ")
    }
}
