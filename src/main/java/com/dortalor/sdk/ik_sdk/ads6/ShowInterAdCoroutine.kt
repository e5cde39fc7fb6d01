/*
 * Shows a full-screen native interstitial for one screen after a chain of gate checks. Each failed
 * check reports an IKSdkErrorCode and returns. The checks run in this order: premium user, another
 * full-screen ad showing, a show within 500 ms of the last dismiss, no NATIVE_FULL widget for the
 * screen, and no ready ad. With a loading task, its loading UI is launched first and the show
 * waits 1.5 s; otherwise InterAdLauncher shows the ad at once.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.app.Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.interad.InterAdLauncher
import com.dortalor.sdk.ik_sdk.startup.FullScreenAdCheckLambda
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import com.dortalor.sdk.ik_sdk.loader2.NativeFullScreenController
import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask as AdLoader2
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowInterAdCoroutine(
    private val listener: AdsListener?,
    private val screenId: String,
    private val h5Listener: AdLoader2?,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 1. Check premium
        if (!PremiumChecker.canShowAds()) {
            // This failure, like NO_SCREEN_ID_AD and NOT_VALID_ADS_TO_SHOW below, goes straight to
            // listener. The OTHER_ADS_SHOWING and SHOW_ADS_FAST failures go through the
            // AdCallbackForwarder instead.
            listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            AdController.trackEvent("showAdCustom") { buildPremiumErrorLog(screenId) }
            return
        }

        val callback = AdCallbackForwarder(listener, screenId)

        // 2. Check other ads showing
        val isOtherShowing = withContext(
            Dispatchers.Default,
        ) { AdController.isFullScreenAdShowing() }
        if (isOtherShowing) {
            callback.onAdsShowFail(IKAdError(IKSdkErrorCode.OTHER_ADS_SHOWING))
            return
        }

        val now = System.currentTimeMillis()
        // Example: after a dismiss recorded at 10,000 ms, a show at 10,300 gives 300 < 500 and
        // fails with SHOW_ADS_FAST, while a show at 10,600 passes. The "start" screen is exempt
        // from this check.
        if (screenId != "start" && now - AdController.getLastDismissTime() < 500L) {
            callback.onAdsShowFail(IKAdError(IKSdkErrorCode.SHOW_ADS_FAST))
            AdController.trackEvent("showAdCustom") { buildBlockTimeLog(screenId, now) }
            return
        }

        AdController.trackEvent("showAdCustom") { buildStartShowLog(screenId) }

        // 3. Check inter ads available
        val repository = AdController.getInstance().repository.value
        val hasInterAds = repository?.getProdWidgetDetailByFormat(screenId, IKAdFormat.NATIVE_FULL)

        // The value is null both when no NATIVE_FULL widget exists for this screen and when the
        // repository is not yet available.
        if (hasInterAds == null) {
            listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            AdController.trackEvent("showAdCustom") { buildNoScreenIdLog(screenId) }
            return
        }

        // 4. Check preload state
        val isPreloadSuccess = NativeFullScreenController.loadFromAnyNetwork(false)
        if (!isPreloadSuccess) {
            LogDispatcher.logDebug("showAdCustom") { buildPreloadAdLog() }
            listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW))
            AdController.trackEvent("showAdCustom") { buildNotValidAdsLog(screenId) }
            return
        }

        // 5. Show H5 loading if available
        h5Listener?.let { h5 ->
            AdController.getInstance().scope.launch(SupervisorJob()) {
                h5.showLoading()
            }

            // The fixed 1.5 s wait gives the loading UI time to appear before the ad is shown.
            delay(1500L)

            AdController.trackEvent("showInterstitialAd") { buildShowLoadingLog() }

            InterAdLauncher.show(
                activity,
                AdShowCallbackDispatcher(callback, h5),
                screenId
            )
            // Returning here keeps the direct show below from also running.
            return
        }

        // 6. Show InterAd directly
        InterAdLauncher.show(
            activity,
            AdShowCallbackSimple(callback),
            screenId
        )


    }

    companion object {
        private fun getScreenId(screenId: String) = screenId
        private fun buildPremiumErrorLog(screenId: String) = "screen=$screenId error user premium"
        private fun buildStartShowLog(screenId: String) = "screen=$screenId start show"
        private fun buildNoScreenIdLog(screenId: String) = "screen=$screenId error NO_SCREEN_ID_AD"
        private fun buildNotValidAdsLog(screenId: String) =
            "screen=$screenId error NOT_VALID_ADS_TO_SHOW"

        private fun buildPreloadAdLog(): String = "preloadInterHp5_2 preloadAd"
        private fun buildShowLoadingLog(): String = "showLoading start"
        private fun buildBlockTimeLog(
            screenId: String,
            now: Long
        ) = "screen=$screenId block time: ${now - AdController.getTimeBase()}"

        private fun logScreenEvent(screenId: String) =
            AdController.trackEvent("showAdCustom") { getScreenId(screenId) }
    }
}
