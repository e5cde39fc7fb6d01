/*
 * Handles a failed load by taking an ad from owner.acquireAd(8) and showing it for the screen.
 * When no usable ad is found, the original error is reported as both a load failure and a show
 * failure.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CoroutineScope

internal class ShowCachedAdLambda(
    private val owner: ScreenSizeProvider,
    private val screen: String,
    private val scriptName: String,
    private val listener: AdEventListener2,
    private val error: IKAdError,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val loadedAd = owner.acquireAd(8)
        // Catches both a null result and a result whose loadedAd is null.
        if (loadedAd?.loadedAd == null) {
            listener.onAdLoadFailed(error, scriptName, owner.adNetwork)
            listener.onAdShowFailed(error, scriptName, owner.adNetwork)
            owner.logMessage("showAd not valid Ad1")
            return
        }
        val expectedSize = AdDataRepository.getProdWidgetDetail(screen)?.adSize
        // The ad is shown when its size equals the screen's configured size, when no size is
        // configured, or when the configured adType is "normal" or "adaptive". Any other adType
        // reports the error.
        when {
            loadedAd.adSizeDto == expectedSize || expectedSize == null -> {
                owner.logMessage("showAd cache1")
                owner.showLoadedAd(loadedAd, scriptName, screen, listener)
            }
            expectedSize.adType == "normal" -> {
                owner.logMessage("showAd cache1")
                owner.showLoadedAd(loadedAd, scriptName, screen, listener)
            }
            expectedSize.adType == "adaptive" -> {
                owner.logMessage("showAd cache1")
                owner.showLoadedAd(loadedAd, scriptName, screen, listener)
            }
            else -> {
                listener.onAdLoadFailed(error, scriptName, owner.adNetwork)
                listener.onAdShowFailed(error, scriptName, owner.adNetwork)
                owner.logMessage("showAd not valid Ad1")
            }
        }
    }
}
