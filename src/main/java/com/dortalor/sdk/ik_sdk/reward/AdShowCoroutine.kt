/*
 * Looks up the screen's reward config off the main thread. It then either reports a failure to the
 * listener or hands the show to one of two singleton showers. Each of the three outcomes is logged
 * through manager.trackEvent before the listener or shower is called. show() must run inside a
 * coroutine.
 */
package com.dortalor.sdk.ik_sdk.reward

import android.app.Activity
import app.rewardad.RewardAdManager
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdRewardDetailDto
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Shows a rewarded ad for one screen using that screen's config. Failures before the show are
 * reported to listener on the main thread, not thrown.
 */
class AdShowCoroutine(
    private val manager: RewardAdManager,
    private val listener: AdCallback2?,
    private val activityRef: WeakReference<Activity>,
    private val screen: String,
    private val listenerKey: String,
) {
    /**
     * Message builders handed to manager.trackEvent as lambdas; each embeds the screen plus either
     * the error code or the chosen ad format.
     */
    companion object {
        @JvmStatic
        fun buildNoScreenIdFailMessage(screen: String): String {
            return "screen = $screen, show fail: ${IKSdkErrorCode.NO_SCREEN_ID_AD}"
        }

        @JvmStatic
        fun buildDisableShowFailMessage(screen: String): String {
            return "screen = $screen, show fail: ${IKSdkErrorCode.DISABLE_SHOW}"
        }

        @JvmStatic
        fun buildStartShowLogMessage(screen: String, detail: IKSdkProdRewardDetailDto): String {
            return "screen = $screen, start show adFormat: ${detail.adFormat}"
        }
    }

    suspend fun show() {
        // Running async on the manager's scope and awaiting moves the config read onto IO; a null
        // lazy dispatcher value also gives null and takes the no-screen-id path.
        val detail = manager.coroutineScope.async(Dispatchers.IO) {
            manager.lazyDispatcher.value?.getProdRewardDetail(screen)
        }.await()
        if (detail == null) {
            manager.trackEvent("showAd") { buildNoScreenIdFailMessage(screen) }
            withContext(Dispatchers.Main) { listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD)) }
            return
        }

        // enable is nullable, so both null and false count as disabled.
        if (detail.enable != true) {
            manager.trackEvent("showAd") { buildDisableShowFailMessage(screen) }
            withContext(Dispatchers.Main) { listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.DISABLE_SHOW)) }
            return
        }

        manager.trackEvent("showAd") { buildStartShowLogMessage(screen, detail) }

        // REWARD_INTER goes to RewardedInterManager and any other format, including null, to
        // RewardAdLoader. The callback found under listenerKey and activityRef.get() may each be
        // null and are passed on unchecked.
        if (detail.adFormat == IKAdFormat.REWARD_INTER.value) {
            RewardedInterManager.instance.showRewarded(
                activityRef.get(),
                screen,
                manager.showCallbacks[listenerKey],
                null,
            )
        } else {
            RewardAdLoader.instance.showRewardedAd(
                activityRef.get(),
                screen,
                manager.showCallbacks[listenerKey],
                null,
            )
        }
    }
}
