/*
 * Checks a fixed series of preconditions: premium status, the app context, the base adapters, the
 * screen's config and its enable flag, and the screen's adapters. The first check that fails goes
 * to the listener with its own error code and ends the call. Once all pass, each supported adapter
 * is loaded through its matching fetcher on the IO dispatcher. All loads share one latch and one
 * flag, and the thread blocks until the latch reaches zero. A set flag gives onAdLoaded; otherwise
 * the listener is wrapped in InlineAdCallback and registered as the loader's preload callback.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads.BannerPreloadLogListener
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.BannerFetcher
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Preloads the inline banner for [screenId] and reports the result to [listener].
 */
internal suspend fun preloadBannerCoroutine2(listener: BannerPreloadLogListener, screenId: String) {
    // A false result means the user is premium.
    if (!PremiumChecker.canShowAds()) {
        LogDispatcher.logDebug("BannerInlineController_") {
            "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.USER_PREMIUM}"
        }
        listener.onAdLoadFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
        return
    }

    val context = WeakReference(SdkInitializer.appContext).get()
    if (context == null) {
        LogDispatcher.logDebug("BannerInlineController_") {
            "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.CONTEXT_NOT_VALID}"
        }
        listener.onAdLoadFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
        return
    }

    // This runs before baseDto is read, so the adapter check sees the loader after initialization.
    AdManager.adLoader.ensureInitialized()
    val baseAdapters = AdManager.adLoader.baseDto?.adapters
    // A null list and an empty list both end with NO_DATA_TO_LOAD_AD.
    if (baseAdapters.isNullOrEmpty()) {
        LogDispatcher.logDebug("BannerInlineController_") {
            "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.NO_DATA_TO_LOAD_AD}"
        }
        listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
        return
    }

    // return@withContext leaves only this block, and the function ends right after it.
    withContext(Dispatchers.IO) {
        val dto = AdDataRepository.getProdWidgetDetail(screenId)
        if (dto == null) {
            LogDispatcher.logDebug("BannerInlineController_") {
                "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.NO_SCREEN_ID_AD}"
            }
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            return@withContext
        }

        // Comparing with true treats a null enable the same as false.
        if (dto.enable != true) {
            LogDispatcher.logDebug("BannerInlineController_") {
                "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.DISABLE_PRELOAD}"
            }
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.DISABLE_PRELOAD))
            return@withContext
        }

        val adapters = AdManager.adLoader.getAdapters(screenId)
        if (adapters.isNullOrEmpty()) {
            LogDispatcher.logDebug("BannerInlineController_") {
                "preloadAd_ onAdLoadFail_ ${IKSdkErrorCode.NO_DATA_TO_LOAD_AD}"
            }
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            return@withContext
        }

        // The count equals adapters.size, so await returns only after one countDown per adapter.
        // For example, with three adapters and one unsupported, that one counts down at once and
        // two remain for the loads.
        val initialLatch = CountDownLatch(adapters.size)
        val initialLoadedFlag = AtomicBoolean(false)
        for (adapter in adapters) {
            val network = adapter.adNetwork
            // Only these four network values are loaded; any other value is skipped.
            val isSupported = network == AdNetwork.AD_MOB.value ||
                network == AdNetwork.AD_MANAGER.value ||
                network == AdNetwork.AD_MAX.value ||
                network == AdNetwork.AD_FAIR_BID.value

            if (!isSupported) {
                initialLoadedFlag.set(false)
                // This counts down for the skipped adapter so that await does not wait on it.
                initialLatch.countDown()
                continue
            }

            val fetcher: BannerFetcher? = when {
                network == AdNetwork.AD_MOB.value -> AdManager.adLoader.admobSizer
                network == AdNetwork.AD_MANAGER.value -> AdManager.adLoader.adManagerSizer
                network == AdNetwork.AD_MAX.value -> AdManager.adLoader.maxAdapter
                network == AdNetwork.AD_FAIR_BID.value -> AdManager.adLoader.fairBidLoader
                else -> null
            }

            // The load is launched in the withContext scope and gets a listener holding the shared
            // flag and latch.
            fetcher?.load(
                scope = this,
                context = context,
                adapter = adapter,
                adListener = LatchAdListener(initialLoadedFlag, initialLatch),
            )
        }

        // CountDownLatch.await blocks the IO thread rather than suspending.
        initialLatch.await()

        if (initialLoadedFlag.get()) {
            listener.onAdLoaded()
            return@withContext
        }

        // No network loaded the banner: hand the listener to the loader in a child coroutine.
        launch {
            val adLoader = AdManager.adLoader
            // This launch is a child of the withContext scope, so the function returns only after
            // this call has finished.
            adLoader.setPreloadCallback(adLoader.preloadScope, InlineAdCallback(listener))
        }
    }
}
