/*
 * Decides whether to preload a full-screen native ad, builds its UI on the main thread, then polls
 * readiness before confirming or giving up. Progress is recorded in flags on the shared
 * LifecycleAdManager: isShowing gates the UI step, isActive is set after the first wait, and
 * either isLoading is set or the pending callback is dismissed and cleared.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.app.Activity
import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.sdk.ik_sdk.loader2.NativeFullScreenController
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import com.dortalor.sdk.ik_sdk.startup.BdmManager
import com.dortalor.sdk.ik_sdk.startup.IKSdkController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope

class PreloadInterHp5Coroutine(
    private val logPreloadAd: String,
    private val interAd: LifecycleAdManager,
    private val activity: Activity,
) {
    /** The step as a coroutine body (the interstitial's showed event launches it). */
    suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        IKSdkController.logD(TAG) { "preloadInterHp5_2 start" }
        // All three must hold: the key is enabled in the current repository, an activity is
        // resumed, and the key is not "start".
        val shouldPreload =
            BdmManager.checkAdEnabled(AdController.instance.adRepository.value, logPreloadAd) &&
                ActivityProvider.isResumed && logPreloadAd != "start"
        if (!shouldPreload) {
            interAd.isShowing = false
        } else {
            interAd.isShowing = true
            val hp5Result = NativeFullScreenController.loadFromAnyNetwork(forceReload = false)

            // If the ad is not ready yet, a load is requested for the fixed placement.
            if (!hp5Result) {
                IKSdkController.logD(TAG) { "preloadInterHp5_2 preloadAd" }
                NativeFullScreenController.loadAdForScreen("ik_native_ct_it_05", null)
            }
        }

        IKSdkController.logD(TAG) { "preloadInterHp5_2 can= ${interAd.isShowing}" }
        // A skipped preload stops here, with isShowing left false.
        if (!interAd.isShowing) return

        // The UI step runs on the main dispatcher, and run resumes on the caller's dispatcher
        // afterwards.
        withContext(Dispatchers.Main) {
            loadHp5UiAd(
                activity = activity,
                interAd = interAd,
            )
        }

        // After this two-second wait, two failed checks add one second each, so the final check
        // comes about four seconds later at most.
        delay(2000L)
        interAd.isActive = true
        // Check readiness three times, waiting between the attempts
        var hp5Result = NativeFullScreenController.loadFromAnyNetwork(forceReload = false)

        if (!hp5Result) {
            delay(1000L)
        }

        hp5Result = NativeFullScreenController.loadFromAnyNetwork(forceReload = false)
        if (!hp5Result) {
            delay(1000L)
        }

        hp5Result = NativeFullScreenController.loadFromAnyNetwork(forceReload = false)
        // Only this third check decides the outcome; the earlier results only choose whether to
        // wait.
        if (hp5Result) {
            interAd.isLoading = true
            IKSdkController.logD(TAG) { "preloadInterHp5_2 readyAd" }
        } else {
            // If the ad is still not ready, the pending callback is dismissed and removed from
            // interAd.
            interAd.adCallback?.dismissSafely()
            interAd.adCallback = null
        }
    }

    companion object {
        private const val TAG = "IKInterstitialAd"
        /**
         * Builds the same text that is logged at the isShowing gate, from the current flag value.
         */
        @JvmStatic fun logCanShow(interAd: LifecycleAdManager) = "preloadInterHp5_2 can= ${interAd.isShowing}"
    }
}
