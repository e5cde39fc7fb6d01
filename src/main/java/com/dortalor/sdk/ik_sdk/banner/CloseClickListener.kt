/*
 * Runs the banner show sequence for controller.placement. A premium user or a GONE banner view
 * ends it early: a "loadSAWAd" event is sent, controller.showListener is notified in a new
 * coroutine, and the tracker is left untouched. Otherwise it marks the tracker, finds the widget
 * detail for BANNER, prepares and resets the controller, and then either starts the banner or
 * fails with DISABLE_SHOW. An EditorActionListener receives every result from that later path.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.view.View
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CloseClickListener(
    private val controller: AdManager
) {
    suspend fun run() {
        if (!PremiumChecker.canShowAds()) {
            controller.sendEvent("loadSAWAd") { premiumShowFailMessage() }
            // Passing a new SupervisorJob makes this coroutine a child of that job rather than the
            // scope's job, so cancelling controller.scope does not cancel it.
            controller.scope.launch(SupervisorJob()) {
                controller.showListener?.onAdShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            }
            return
        }
        val bv = controller.bannerView
        // Only GONE blocks the show; a null view or an INVISIBLE one goes on.
        if (bv != null && bv.visibility == View.GONE) {
            controller.sendEvent("loadSAWAd") { notVisibleShowFailMessage() }
            controller.scope.launch(SupervisorJob()) {
                controller.showListener?.onAdShowFail(IKAdError(IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE))
            }
            return
        }
        AdManager.logEvent(controller, "pre_show", controller.placement)
        controller.tracker.currentScreen = controller.placement
        controller.tracker.adFormat = "banner"
        controller.tracker.recallAd = false
        controller.tracker.preShow(controller.placement)

        val listener = EditorActionListener(controller)
        // A null repository state or a missing BANNER detail yields an enabled default, so a
        // placement with no config still shows.
        val p = controller.repositoryState.value?.getProdWidgetDetailByFormat(
            controller.placement,
            IKAdFormat.BANNER
        ) ?: IKSdkProdWidgetDetailDto(
            controller.placement,
            IKAdFormat.BANNER.value,
            enable = true
        )

        // Both steps run before the enable check, so a disabled placement is also prepared and
        // reset.
        AdManager.prepareForShow(controller)
        controller.resetState()

        // Comparing with true makes a null enable count as disabled, and that failure takes the
        // same listener path as network failures.
        if (p.enable == true) {
            AdManager.startBanner(controller, controller.placement, listener, p)
        } else {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.DISABLE_SHOW))
        }
    }

    companion object {
        fun premiumShowFailMessage()          = "showFail: ${IKSdkErrorCode.USER_PREMIUM}"
        fun notVisibleShowFailMessage()       = "showFail: ${IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE}"
    }
}
