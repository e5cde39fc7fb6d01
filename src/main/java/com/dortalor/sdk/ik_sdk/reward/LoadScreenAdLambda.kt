/*
 * Loads a reward ad for one screen, after checking that screen's reward detail. The detail is
 * fetched on the IO dispatcher and awaited. If the detail is missing or not enabled, the case is
 * logged through trackEvent and reported to listener with NO_SCREEN_ID_AD or DISABLE_SHOW.
 * Otherwise the start is logged and the load goes to one of two loaders, chosen by the detail's
 * adFormat.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener as ScreenAdLoadListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdRewardDetailDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.rewardad.RewardAdManager

class LoadScreenAdLambda(
    private val adManager: RewardAdManager,
    private val listener: ScreenAdLoadListener?,
    private val screen: String,
    private val adUnit: String
) {

    suspend operator fun invoke() {
        // async followed at once by await makes this call wait for the fetch. The fetch runs in
        // adManager.scope rather than the caller's scope, so cancelling the caller stops the wait
        // but not the fetch.
        val dtoDeferred = adManager.scope.async(Dispatchers.IO) {
            FetchRewardDetailLambda(adManager, screen)()
        }
        val dto = dtoDeferred.await()
        if (dto == null) {
            RewardAdManager.trackEvent(adManager, "loadAd") { formatNoScreenIdLog(screen) }
            withContext(Dispatchers.Main) { listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD)) }
            return
        }
        // enable is nullable, and null is treated as disabled, the same as false.
        if (dto.enable != true) {
            RewardAdManager.trackEvent(adManager, "loadAd") { formatDisableShowLog(screen) }
            withContext(Dispatchers.Main) { listener?.onAdLoadFail(IKAdError(IKSdkErrorCode.DISABLE_SHOW)) }
            return
        }
        RewardAdManager.trackEvent(adManager, "loadAd") { formatStartShowLog(screen, dto) }
        // Only REWARD_INTER goes to RewardedInterManager. Any other format, null included, loads
        // through RewardAdLoader. listener only hears the failures above, on the main thread (the
        // load runs on IO) as the loaders' results reach it.
        if (dto.adFormat == IKAdFormat.REWARD_INTER.value) {
            // The callbacks are given adManager and adUnit but not listener, so listener hears
            // nothing from this load.
            RewardedInterManager.instance.load(screen, AdLoadCallbackDispatcher(AdLoadCallback(adManager, adUnit)))
        } else {
            RewardAdLoader.instance.load(screen, RewardLoadListenerImpl(AutoReloadAction(adManager, adUnit)))
        }
    }

    companion object {
        fun formatNoScreenIdLog(screen: String) = "screen = $screen, show fail: ${IKSdkErrorCode.NO_SCREEN_ID_AD}"
        fun formatDisableShowLog(screen: String) = "screen = $screen, show fail: ${IKSdkErrorCode.DISABLE_SHOW}"
        fun formatStartShowLog(screen: String, dto: IKSdkProdRewardDetailDto) = "screen = $screen, start show adFormat: ${dto.adFormat}"
    }
}
