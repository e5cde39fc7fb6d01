/*
 * Runs checks in order before showing a native full-screen ad: premium status, container
 * visibility, the widget config and its enable flag, and the widget layout. Each failed check is
 * reported through a PlacementShowListener and ends the call. Once every check passes, it resets
 * the ad state, points the format tracker at the placement, and stores the layout on the host. It
 * then hands the config and a WidgetAdListener to NativeFullScreenController.loadAndShow.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.view.View
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.loader2.NativeFullScreenController
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Action that shows a Native Full screen ad for [placement].
 */
internal class NativeShowAction(
    private val host: AdManager,
    private val placement: String,
) {

    suspend fun run() {
        if (!PremiumChecker.canShowAds()) {
            host.logEvent("loadAdFS") { showFailMessage() }
            // A fresh SupervisorJob becomes this coroutine's parent in place of the scope's job,
            // so a failure in it does not cancel host.scope.
            host.scope.launch(SupervisorJob()) {
                PremiumFailCoroutine(host)()
            }
            return
        }

        host.logPlacement("ad_placement", placement)
        val cb = PlacementShowListener(host, placement)

        // A null container skips this check. Only GONE fails; INVISIBLE passes.
        host.container?.let { container ->
            if (container.visibility == View.GONE) {
                cb.onAdShowFail(IKAdError(IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE, "6"))
                return
            }
        }

        // Prefer the NATIVE_FULL config, fall back to NATIVE
        val config = host.repositoryFlow.value?.getProdWidgetDetailByFormat(placement, IKAdFormat.NATIVE_FULL)
            ?: host.repositoryFlow.value?.getProdWidgetDetailByFormat(placement, IKAdFormat.NATIVE)

        // config is also null when repositoryFlow has no value yet.
        if (config == null) {
            cb.onAdShowFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            return
        }

        // A null enable flag counts as disabled.
        if (config.enable != true) {
            cb.onAdShowFail(IKAdError(IKSdkErrorCode.DISABLE_SHOW))
            return
        }

        // State is reset only after every config check passes, so an early failure leaves the
        // previous ad state untouched.
        host.clearAdState()
        host.formatTracker.currentScreen = placement
        host.formatTracker.adFormat = "native_full"
        host.formatTracker.preShow(placement)

        // An existing layout is reused. A newly created one is stored on the host below so later
        // calls reuse it.
        val widgetAdLayout = host.widgetLayout ?: host.createWidgetLayout()
        if (widgetAdLayout == null) {
            val err = IKAdError(IKSdkErrorCode.VIEW_GROUP_NULL, "5")
            // Only this failure is also sent to formatTracker, with the network and script given
            // as unknown.
            host.formatTracker.reportShowFailed(
                "unknown", placement, "unknown", err
            )
            cb.onAdShowFail(err)
            return
        }
        host.widgetLayout = widgetAdLayout
        val callback = WidgetAdListener(host, placement, cb, config)
        NativeFullScreenController.loadAndShow(placement, config, callback, true, true)
    }

    private companion object {
        fun showFailMessage(): String = "showFail: " + IKSdkErrorCode.USER_PREMIUM
    }
}
