package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask as AdLoader2
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.RewardedCallback
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.PreloadLog

class ShowLoadingListener(
    private val listener: RewardedAdCallback,
    private val loader: AdLoader2,
    private val screenName: String
) : RewardedCallback {

    companion object {
        @JvmStatic
        fun loadingMessage(screenName: String) =
            "screen=$screenName showLoading call show"
    }

    /**
     * hideLoading is launched asynchronously, so listener may hear of dismissal before loading is
     * hidden.
     */
    override fun onAdsDismiss() {
        RewardAdLoader.instance.scope.launch(SupervisorJob()) {
            loader.hideLoading()
        }
        listener.onAdsDismiss()
    }

    override fun onAdsRewarded() {
        listener.onAdsRewarded()
    }

    /**
     * Here listener runs in the same coroutine, so it's notified only after hideLoading returns.
     */
    override fun onAdsShowFail(error: IKAdError) {
        RewardAdLoader.instance.scope.launch(SupervisorJob()) {
            loader.hideLoading()
            listener.onAdsShowFail(error)
        }
    }

    override fun onAdsShowed() {
        RewardAdLoader.instance.scope.launch(SupervisorJob()) {
            loader.hideLoading()
        }
        listener.onAdsShowed()
    }

    override suspend fun awaitShow() {
        // Shows the loading view, logs the call, then waits before the ad is shown
        RewardAdLoader.instance.scope.launch(SupervisorJob()) {
            loader.showLoading()
        }
        RewardAdLoader.logAction(
            "showRewardedAd",
            PreloadLog(screenName, 15)
        )
        // Suspends the caller for 1.5 s, giving the launched showLoading time to appear first.
        delay(1500)
    }
}
