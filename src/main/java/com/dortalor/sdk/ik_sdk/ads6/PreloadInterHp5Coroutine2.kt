/*
 * Preloads the full-screen native ad used as an interstitial for one screen. It first decides
 * whether preloading is allowed, stores that decision in the LifecycleAdManager, and requests a
 * load if no ad is ready. After a two-second pause it reads the stored flag again, then checks
 * readiness up to three times with one-second gaps. Once an ad is ready, it builds the ad view on
 * the main thread.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.content.Context
import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.sdk.ik_sdk.loader2.NativeFullScreenController
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import com.dortalor.sdk.ik_sdk.startup.BdmManager
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PreloadInterHp5Coroutine2(
    private val screenId: String,
    private val adHolder: LifecycleAdManager,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LogDispatcher.logDebug("IKInterstitialAd") { buildPreloadStartLog() }

        val repository = AdController.getInstance().repository.value
        val isAdEnabled = BdmManager.getInstance().checkAdEnabled(repository, screenId)
        // Preloading is refused for the "start" screen, when the repository config disables ads
        // for this screen, or when ActivityProvider has preloading switched off.
        if (!isAdEnabled || !ActivityProvider.preloadEnabled || screenId == "start") {
            adHolder.setCanPreload(false)
        } else {
            adHolder.setCanPreload(true)
            // A false result here is taken to mean that no ad is ready, so a fresh load is
            // requested only in that case, for the fixed placement "ik_native_ct_it_05".
            if (!NativeFullScreenController.loadFromAnyNetwork(false)) {
                LogDispatcher.logDebug("IKInterstitialAd") { buildPreloadAdLog() }
                NativeFullScreenController.loadAdForScreen("ik_native_ct_it_05", null)
            }
        }

        LogDispatcher.logDebug("IKInterstitialAd") { buildCanPreloadLog(adHolder) }

        delay(2000L)

        // The flag is read from the holder again, so if it was cleared during the delay, nothing
        // more is done.
        if (!adHolder.isCanPreload()) {
            return
        }

        // Retry logic
        if (!NativeFullScreenController.loadFromAnyNetwork(false)) {
            delay(1000L)
        }
        if (!NativeFullScreenController.loadFromAnyNetwork(false)) {
            delay(1000L)
        }

        if (NativeFullScreenController.loadFromAnyNetwork(false)) {
            LogDispatcher.logDebug("IKInterstitialAd") { buildPreloadReadyLog() }

            withContext(
                Dispatchers.Main,
                CreateInterAdViewCoroutine(
                    adHolder,
                    context
                )
            )
        }
    }

    companion object {
        private fun buildPreloadStartLog() = "preloadInterHp5 start"
        private fun buildPreloadAdLog() = "preloadInterHp5 preloadAd"
        private fun buildPreloadReadyLog() = "preloadInterHp5 readyAd"
        @JvmStatic fun buildCanPreloadLog(
            holder: LifecycleAdManager
        ) = "preloadInterHp5 can= ${holder.isCanPreload()}"
    }
}
