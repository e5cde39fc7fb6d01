/*
 * Resolves one native ad for a screen and reports it to a ScreenAdListener. run stops early for
 * premium users and when the registry config has no adapters. Otherwise it prefers the best cached
 * candidate. Only if none exists does it start a background load, suspend until it learns whether
 * anything loaded, and then pick from the candidates again. The chosen ad goes to its network's
 * controller before the listener receives it wrapped in a NativeAdAdapter.
 */
package com.dortalor.sdk.ik_sdk.loader2

import app.widgets.NativeAdAdapter
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.sdk.ik_sdk.ads.ScreenAdListener
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class NativeAdLoadCoroutine(
    private val listener: ScreenAdListener,
    private val screenName: String,
) {
    suspend fun run() {
        // A false result stops loading and is reported as a premium user
        if (!PremiumChecker.canShowAds()) {
            LogDispatcher.logDebug("IKNativeController_") {
                "loadDisplayAd onAdLoadFail_ ${IKSdkErrorCode.USER_PREMIUM}"
            }
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            return
        }

        AdLoaderRegistry.awaitReady()
        // isEmpty() != false is true for both null and empty adapters, so takeUnless yields null
        // in either case.
        val loadAdDto = AdLoaderRegistry.dto?.takeUnless { it.adapters?.isEmpty() != false }
        if (loadAdDto == null) {
            LogDispatcher.logDebug("IKNativeController_") {
                "loadDisplayAd onAdLoadFail_ ${IKSdkErrorCode.NO_DATA_TO_LOAD_AD}"
            }
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            return
        }

        // Highest showPriority wins and adPriority breaks ties. For example, (show 2, ad 1) beats
        // (show 1, ad 9), and (2, 5) beats (2, 3). With no candidates the result is null.
        val cached = AdLoaderRegistry.loadCandidates()
            .maxWithOrNull(compareBy<IKSdkBaseLoadedAd>({ it.showPriority }, { it.adPriority }))
        if (cached != null) {
            dispatchLoadedAd(listener, cached)
            return
        }

        val deferred = CompletableDeferred<Boolean>()
        val loadListener = NativeAdLoadListener(deferred, listener)
        // SupervisorJob() has no parent, so the load is tied neither to the registry scope's Job
        // nor to this coroutine and keeps running if run is cancelled.
        AdLoaderRegistry.scope.launch(SupervisorJob()) {
            LoadInIoCoroutine(
                screennName = screenName,
                loadListener = loadListener,
                onCallBackAd = null,
            ).run()
        }

        // Suspends until loadListener completes deferred.
        val hasAnyLoadedAd = deferred.await()
        // On false, run returns without calling listener itself, although loadListener was also
        // given listener.
        if (!hasAnyLoadedAd) {
            return
        }

        // Candidates are read again because the finished load may have added to them.
        val finalLoadedAd = AdLoaderRegistry.loadCandidates()
            .maxWithOrNull(compareBy<IKSdkBaseLoadedAd>({ it.showPriority }, { it.adPriority }))
        if (finalLoadedAd != null) {
            dispatchLoadedAd(listener, finalLoadedAd)
        } else {
            listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER))
        }
    }

    private companion object {
        /**
         * Routes by matching adNetwork. The AD_MOB and AD_MANAGER controllers are always called,
         * AD_MAX only when its controller is non-null, and any other network skips routing.
         * onAdLoaded is called in every case.
         */
        suspend fun dispatchLoadedAd(
            listener: ScreenAdListener,
            loadedAd: IKSdkBaseLoadedAd,
        ) {
            when {
                loadedAd.adNetwork == AdNetwork.AD_MOB.value ->
                    AdLoaderRegistry.adMobController.value.handleLoadedAd(loadedAd)
                loadedAd.adNetwork == AdNetwork.AD_MANAGER.value ->
                    AdLoaderRegistry.adManagerController.value.handleLoadedAd(loadedAd)
                loadedAd.adNetwork == AdNetwork.AD_MAX.value ->
                    AdLoaderRegistry.adMaxController.value?.handleLoadedAd(loadedAd)
            }
            listener.onAdLoaded(
                NativeAdAdapter(
                    loadedAd,
                    SDKAdPriorityDto(
                        adNetwork = loadedAd.adNetwork,
                        adPriority = loadedAd.adPriority,
                        showPriority = loadedAd.showPriority,
                    ),
                )
            )
        }
    }
}
