/*
 * Runs one interstitial show request through a chain of gates, and each gate can end the call
 * early with a failure callback: premium status, other full-screen ads, then the minimum gap since
 * the last dismiss. Only when all three pass does it log the start and pass the request to
 * InterstitialAds2.instance.showInterstitial, with a main-looper Handler and a wrapping listener
 * built with the screen name. The dismiss time it checks is the one AdShowCallbackForwarder
 * writes.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dortalor.sdk.ik_sdk.startup.FullScreenAdCheckLambda
import com.dortalor.sdk.ik_sdk.listener.AdsListener

/** Shows an interstitial for [screen] after the premium, other-ads and block-time checks. */
class InterstitialShowCoroutine(
    private val callback: AdsListener?,
    private val screen: String,
    private val activity: Activity
) {

    suspend fun run() {
        val canShowAds = PremiumChecker.canShowAds()

        if (!canShowAds) {
            // Premium failure goes to the raw callback, because ScreenInterstitialAdsListener is only built
            // after this check passes.
            callback?.onAdsShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            InterstitialAds2.logCall("showInterstitialAdCustom") { buildPremiumMessage(screen) }
            return
        }
        // The pre_show event is tracked only for non-premium users, before the other-ads and
        // block-time gates run.
        AdTracker.trackAdShow("inter", "pre_show", screen)
        val callbackWrapper = ScreenInterstitialAdsListener(callback, screen)

        // Fails when other ads are already showing
        val otherAdsCheck = FullScreenAdCheckLambda(26)
        // The check runs on Dispatchers.Default and execution resumes on the caller's context. If
        // invoke returns a non-Boolean, the cast throws.
        val otherAdsShowing = withContext(Dispatchers.Default) {
            otherAdsCheck.invoke() as Boolean
        }
        if (otherAdsShowing) {
            callbackWrapper.onAdsShowFail(IKAdError(IKSdkErrorCode.OTHER_ADS_SHOWING))
            return
        }

        // Blocks shows that come too soon after the last dismiss, except on "start"
        val now = System.currentTimeMillis()
        // Example: with lastDismissTime at 10_000 and now at 10_300, the gap is 300, below 500, so
        // the show fails with SHOW_ADS_FAST. At now 10_600 the gap is 600 and the show proceeds.
        if (screen != "start" && now - InterstitialAds2.instance.lastDismissTime < 500L) {
            callbackWrapper.onAdsShowFail(IKAdError(IKSdkErrorCode.SHOW_ADS_FAST))
            InterstitialAds2.logCall("showInterstitialAdCustom") { buildBlockTimeMessage(screen, now) }
            return
        }

        // The handler is bound to the main looper whatever thread this coroutine resumes on, and
        // it is handed to AdLoadCallback2 with the wrapped listener.
        val handler = Handler(Looper.getMainLooper())
        InterstitialAds2.logCall("showInterstitialAdCustom") { buildStartMessage(screen) }

        InterstitialAds2.instance.showInterstitial(
            activity,
            screen,
            false,
            AdLoadCallback2(handler, callbackWrapper)
        )
    }

    private companion object {
        private fun buildPremiumMessage(screen: String): String = "screen=$screen error user premium"

        private fun logScreen(screen: String) {
            InterstitialAds2.logCall("showInterstitialAdCustom") { identity(screen) }
        }

        private fun buildStartMessage(screen: String): String = "screen=$screen start show"

        /**
         * The logged figure is now minus blockEndMillis(), not the lastDismissTime gap that the
         * check uses.
         */
        private fun buildBlockTimeMessage(screen: String, now: Long): String =
            "screen=$screen block time: ${now - InterstitialAds2.instance.blockEndMillis()}"

        private fun identity(arg: String): String = arg
    }
}
