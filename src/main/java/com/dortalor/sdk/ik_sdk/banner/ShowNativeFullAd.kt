/*
 * Runs the checks needed before a full-screen native ad is shown for one placement, then hands the
 * show to NativeFullScreenController. A premium user, a hidden root view, a missing or disabled
 * widget detail or a missing layout ends the run early, mostly through
 * AdShowListener2.onAdShowFail. The widget detail is built directly for AutoReloadAction's
 * placements and otherwise looked up in the repository. The layout is reused from the host or
 * created and then stored there.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.view.View
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.loader2.NativeFullScreenController
import com.dortalor.sdk.ik_sdk.startup.AutoReloadAction
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ShowNativeFullAd(
    private val host: AdController2,
    private val placement: String,
) {

    suspend fun run() {
        if (!PremiumChecker.canShowAds()) {
            host.log("loadAdFS") { "showFail: ${IKSdkErrorCode.USER_PREMIUM}" }
            // This path does not call the show listener itself; it launches PremiumFailAction
            // instead.
            host.scope.launch(SupervisorJob()) { PremiumFailAction(host).run() }
            return
        }
        AdController2.logEvent(host, "ad_placement", placement)
        val showCallback = AdShowListener2(host, placement)
        val viewGroup = host.rootView
        // Only GONE fails here; a null root view or an INVISIBLE one goes on.
        if (viewGroup != null && viewGroup.visibility == View.GONE) {
            showCallback.onAdShowFail(IKAdError(IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE, "6"))
            return
        }
        var widgetDetail: IKSdkProdWidgetDetailDto?
        if (placement in AutoReloadAction.placements) {
            widgetDetail = IKSdkProdWidgetDetailDto(placement, IKAdFormat.NATIVE_FULL.value, null, true, null, true, null, null, null, null)
        } else {
            val repository = host.repositoryState.value
            // A NATIVE_FULL detail is preferred; the NATIVE lookup runs only when this one returns
            // null.
            widgetDetail = repository?.getProdWidgetDetailByFormat(placement, IKAdFormat.NATIVE_FULL)
            if (widgetDetail == null) {
                val repository2 = host.repositoryState.value
                widgetDetail = repository2?.getProdWidgetDetailByFormat(placement, IKAdFormat.NATIVE)
            }
        }
        if (widgetDetail == null) {
            showCallback.onAdShowFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            return
        }
        // A null enable flag counts as disabled.
        if (widgetDetail.enable != true) {
            showCallback.onAdShowFail(IKAdError(IKSdkErrorCode.DISABLE_SHOW))
            return
        }
        AdController2.beginShow(host)
        host.formatTracker.currentScreen = placement
        host.formatTracker.adFormat = "native_full"
        host.formatTracker.preShow(placement)
        val layout = host.adLayout ?: host.createAdLayout()
        if (layout == null) {
            val error = IKAdError(IKSdkErrorCode.VIEW_GROUP_NULL, "5")
            // No ad has loaded yet, so network and script are reported as "unknown".
            host.formatTracker.reportShowFailed("unknown", placement, "unknown", error)
            showCallback.onAdShowFail(error)
            return
        }
        // Stored so the next run reuses this layout instead of creating another.
        host.adLayout = layout
        NativeFullScreenController.showAdWithListener(placement, widgetDetail, AdListener2(host, placement, showCallback, widgetDetail))
    }
}
