/*
 * Decides whether and how a widget ad is shown for one screen, and routes it to the matching show
 * call on the shared AdManager. show() runs a chain of guard checks, and each one ends the call
 * early. The premium and missing-container cases hand off to separately launched jobs. The later
 * cases report through an AdShowListenerImpl. Once the screen's widget detail comes back from the
 * IO lookup, show() fills the manager's tracker and dispatches on the ad format. The companion
 * only builds the log text for these steps.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.view.View
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.startup.DelegatingLambda
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Show flow of a widget ad for [screen]:
 *
 * 1. stops when ads may not be shown (premium user).
 * 2. stops when the manager has no container view, or it is gone.
 * 3. loads the [IKSdkProdWidgetDetailDto] of the screen on the IO dispatcher.
 * 4. branches on `adFormat` to the matching show path.
 */
internal class WidgetAdShowCoroutine(
    val manager: AdManager,
    val screen: String
) {

    /**
     * Suspends until the IO lookup finishes. Callers therefore need a coroutine, and manager.scope
     * must still be active.
     */
    suspend fun show() {
        if (!PremiumChecker.canShowAds()) {
            manager.log("loadAd") { premiumMessage(screen) }
            // The launch does not wait: show() returns at once, and the failure is reported later
            // from a child job.
            manager.scope.launch(SupervisorJob()) { PremiumFailNotifierB(manager).run() }
            return
        }
        if (manager.containerView == null) {
            // No listener exists yet on this path. The launched block, not show(), decides what
            // happens next.
            manager.scope.launch(SupervisorJob(), block = DelegatingLambda(AdKeySelector(manager)))
            return
        }
        manager.trackAction("pre_show", screen)
        // Created only after the premium and container checks, so every failure reported through
        // it comes from a later step.
        val adShowListener = AdShowListenerImpl(manager, screen)

        val view = manager.containerView
        if (view != null && view.visibility == View.GONE) {
            manager.log("loadAd") { viewHiddenMessage(screen) }
            adShowListener.onAdShowFail(IKAdError(IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE, "1"))
            return
        }
        // The awaited result is the screen's widget detail. A null result means the screen has no
        // ad configuration.
        val awaitVal =
            manager.scope.async(Dispatchers.IO, block = DismissCallbackTask(manager, screen)).await()
        if (awaitVal == null) {
            manager.log("loadAd") { noScreenIdMessage(screen) }
            adShowListener.onAdShowFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            return
        }
        // Written as != true so that a null enable flag also counts as disabled.
        if (awaitVal.enable != true) {
            manager.log("loadAd") { disabledMessage(screen) }
            adShowListener.onAdShowFail(IKAdError(IKSdkErrorCode.DISABLE_SHOW))
            return
        }
        manager.prepareShow()
        manager.log("loadAd") { startShowMessage(screen, awaitVal) }

        // The tracker is mutated in place. Its adFormat becomes "" when the detail has none, and
        // recallAd is reset on every show.
        val curAdDto = manager.tracker
        curAdDto.currentScreen = screen
        curAdDto.adFormat = awaitVal.adFormat ?: ""
        curAdDto.recallAd = false
        // Only the two collapse C1/C2 formats skip preShow here.
        if (awaitVal.adFormat != IKAdFormat.BANNER_COLLAPSE_C1.value && awaitVal.adFormat != IKAdFormat.BANNER_COLLAPSE_C2.value) {
            curAdDto.preShow(manager.adConfig)
        }
        // The when has no else branch. A null or unrecognised format stops after prepareShow and
        // the tracker updates, with no show call and no listener callback.
        when (awaitVal.adFormat) {
            IKAdFormat.BANNER.value -> {
                manager.applyAdFormat(IKAdFormat.BANNER)
                manager.showBanner(screen, adShowListener, awaitVal)
            }

            // MREC shares the inline path and is recorded as BANNER_INLINE.
            IKAdFormat.BANNER_INLINE.value, IKAdFormat.MREC.value -> {
                manager.applyAdFormat(IKAdFormat.BANNER_INLINE)
                manager.showBannerInline(screen, adShowListener, awaitVal, true)
            }

            IKAdFormat.BANNER_COLLAPSE.value -> {
                manager.applyAdFormat(IKAdFormat.BANNER_COLLAPSE)
                manager.showBannerCollapse(screen, adShowListener, awaitVal)
            }

            IKAdFormat.NATIVE.value -> {
                manager.applyAdFormat(IKAdFormat.NATIVE)
                manager.showNative(screen, adShowListener, awaitVal)
            }

            IKAdFormat.NATIVE_BANNER.value -> {
                manager.applyAdFormat(
                    IKAdFormat.NATIVE_BANNER
                )
                manager.showNativeBanner(screen, adShowListener, awaitVal)
            }

            IKAdFormat.BANNER_COLLAPSE_C1.value -> {
                manager.applyAdFormat(IKAdFormat.BANNER_COLLAPSE_C1)
                // A null collapseCount is stored as 0.
                manager.collapseCount = awaitVal.collapseCount ?: 0
                manager.showBannerCollapseC1(screen, adShowListener, awaitVal)
            }

            IKAdFormat.BANNER_COLLAPSE_C2.value -> {
                manager.applyAdFormat(IKAdFormat.BANNER_COLLAPSE_C2)
                manager.collapseCount = awaitVal.collapseCount ?: 0
                manager.showBannerCollapseC2(screen, adShowListener, awaitVal)
            }
        }
    }

    /** Log messages of the show flow. */
    companion object {
        fun premiumMessage(screen: String): String =
            "screen = $screen, error: ${IKSdkErrorCode.USER_PREMIUM}"

        fun viewHiddenMessage(screen: String): String =
            "screen = $screen, show fail: ${IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE}"

        fun noScreenIdMessage(screen: String): String =
            "screen = $screen, show fail: ${IKSdkErrorCode.NO_SCREEN_ID_AD}"

        fun disabledMessage(screen: String): String =
            "screen = $screen, show fail: ${IKSdkErrorCode.DISABLE_SHOW}"

        fun startShowMessage(screen: String, dto: IKSdkProdWidgetDetailDto): String =
            "screen = $screen, start show adFormat: ${dto.adFormat}"
    }
}
