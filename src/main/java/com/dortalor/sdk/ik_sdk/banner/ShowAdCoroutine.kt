/*
 * Runs one request to show a native ad on a screen and stops at the first failed check. Premium
 * users are rejected through the manager's showListener directly; every later failure goes through
 * a ShowListener built for the screen. Once the checks pass, old views are released and a widget
 * layout is reused or created and stored on the manager. Loading is then handed to
 * AdLoaderRegistry with a NativeAdListener tied to the screen's widget detail.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.view.View
import app.widgets.NativeAdAdapter
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.loader2.AdLoaderRegistry
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ShowAdCoroutine(
    private val manager: AdManager,
    private val screenId: String,
    private val callback: NativeAdAdapter
) {
    suspend fun run() {
        // A false result means ads may not be shown (premium user)
        if (!PremiumChecker.canShowAds()) {
            manager.scope.launch(SupervisorJob()) {
                manager.showListener?.onAdShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            }
            manager.trackEvent("showWithDisplayAdView") { showFailMessage() }

            return
        }
        // Tracker screen and format are set before logShowRequest, so the request is logged with
        // this screen and "native".
        manager.tracker.currentScreen = screenId
        manager.tracker.adFormat = "native"
        manager.tracker.logShowRequest(screenId)

        val listener = ShowListener(manager, screenId)

        if (manager.adView?.visibility == View.GONE) {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE, "5"))
            return
        }

        val detail = manager.repositoryState.value?.getProdWidgetDetail(screenId)
        if (detail == null) {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            return
        }

        // enable is nullable: a null value fails here just like false.
        if (detail.enable != true) {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.DISABLE_SHOW))
            return
        }

        AdManager.releaseViews(manager)

        val parent = manager.widgetLayout ?: manager.createWidgetLayout()
        if (parent == null) {
            val err = IKAdError(IKSdkErrorCode.VIEW_GROUP_NULL, "4")
            // This path also logs the error with the tracker, using "unknown" for network and
            // script because no loader has run yet.
            manager.tracker.logAdShowError(
                adNetworkName = "unknown",
                screenName = screenId,
                scriptName = "unknown",
                ikError = err
            )
            listener.onAdShowFail(err)
            return
        }
        manager.widgetLayout = parent



        val eventListener = NativeAdListener(manager, screenId, listener, detail)

        AdLoaderRegistry.load(screenId, callback, eventListener)

    }

    companion object {
        fun showFailMessage(): String {
            return "showFail: ${IKSdkErrorCode.USER_PREMIUM}"
        }


    }
}
