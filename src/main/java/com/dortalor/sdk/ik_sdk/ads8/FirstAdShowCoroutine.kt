/*
 * Shows the first ad for the "start" placement. It tries an interstitial first, unless remote
 * config names "open", and otherwise falls back to an app-open ad. A timeout watcher is launched
 * in the caller's scope before any branch runs, and the caller's callback is wrapped together with
 * that timer job. Every branch records one running-state message under "runningShowFirstAd" and
 * then returns.
 */
package com.dortalor.sdk.ik_sdk.ads8

import android.app.Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads6.AdController
import com.dortalor.sdk.ik_sdk.ads6.InterAdListener
import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry
import com.dortalor.sdk.ik_sdk.ads7.NullSafeAdListener
import com.dortalor.sdk.ik_sdk.tracking.AdsCallback
import app.consent.RemoteConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FirstAdShowCoroutine(
    private val activity: Activity,
    private val callback: AdsCallback,
) {
    suspend fun run(scope: CoroutineScope) {
        // Launched before any checks so the timeout covers every branch below, including the
        // failure returns.
        val timer = scope.launch { ShowTimeoutWatcher(callback).run(this) }
        val wrapped = JobCancellingAdsCallback(callback, timer)
        val firstAdsType = RemoteConfigRepository.firstAdsType
        // The interstitial path runs only when the config value is not "open" and
        // AdController.awaitReady(false) returns true; otherwise control falls through to the
        // app-open checks.
        if (firstAdsType != "open" && AdController.awaitReady(false)) {
            AdController.showAd(activity, "start", InterAdListener(wrapped), true, null)
            AdsTrackingRepository.setRunning("runningShowFirstAd") { "showInterstitialAdCore run" }
            return
        }
        val detail = AdsTrackingRepository.adDataRepository
            .value?.getProdOpenDetail("start")
        // No app-open detail for "start" means the show fails with NO_DATA_TO_LOAD_AD through the
        // wrapped callback.
        if (detail == null) {
            wrapped.onAdsShowFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            AdsTrackingRepository.setRunning("runningShowFirstAd") { "error NO_DATA_TO_LOAD_AD" }
            return
        }
        // A null enable counts as disabled, because only true passes this check.
        if (detail.enable != true) {
            wrapped.onAdsShowFail(IKAdError(IKSdkErrorCode.DISABLE_SHOW))
            AdsTrackingRepository.setRunning("runningShowFirstAd") { "error DISABLE_SHOW" }
            return
        }
        AdListenerRegistry.showAd(activity, "start", NullSafeAdListener(wrapped))
        AdsTrackingRepository.setRunning("runningShowFirstAd") { "showAppOpenAdCore run" }
    }
}
