/*
 * Runs one banner show request. It stops early for premium users, then looks up a backup widget
 * config for the requested format and screen. It checks that the container is not GONE and that
 * the config exists and is enabled. It then resets ad state, sets up the tracker and hands off to
 * the loader that matches the config's own format string. Every failure after the premium check
 * goes through an AdShowCallback built for the resolved screen name. The requested format only
 * decides which config key is fetched.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.view.View
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import com.dortalor.sdk.ik_sdk.listener.AdShowListener

/**
 * Khởi chạy hiển thị banner trong coroutine.
 */
class ShowBannerCoroutine(
    val adManager: AdManager,
    val callback: AdShowListener?,
    val adFormat: IKAdFormat,
    val screenName: String
) {
    suspend operator fun invoke() {
        // --- Premium: không show nếu đã mua ---
        if (!PremiumChecker.canShowAds()) {
            adManager.logEvent("loadAdCoreB1") {
                "format: $adFormat, screen: $screenName error: ${IKSdkErrorCode.USER_PREMIUM}"
            }
            // This failure goes to the raw callback, because the AdShowCallback wrapper is not
            // built yet.
            callback?.onAdShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            return
        }

        // --- Resolve widget detail và backup screen ID ---
        var widgetDetail: IKSdkProdWidgetDetailDto? = null

        when (adFormat) {
            IKAdFormat.BANNER_COLLAPSE -> {
                // The screen-specific key is tried first, then the shared key. For example, screen
                // "home" tries "home_bup_cl", then "backup_banner_cl".
                val key = "${screenName}_bup_cl"
                // A null repository leaves widgetDetail null. The request then fails with
                // NO_SCREEN_ID_AD, unless the container check fails first.
                widgetDetail = adManager.repository()?.getProdWidgetDetail(key)
                if (widgetDetail == null) {
                    widgetDetail = adManager.repository()?.getProdWidgetDetail("backup_banner_cl")
                }
            }
            // MREC uses the same inline backup keys as BANNER_INLINE.
            IKAdFormat.BANNER_INLINE, IKAdFormat.MREC -> {
                val key = "${screenName}_bup_inline"
                widgetDetail = adManager.repository()?.getProdWidgetDetail(key)
                if (widgetDetail == null) {
                    widgetDetail = adManager.repository()?.getProdWidgetDetail("backup_banner_inline")
                }
            }
            else -> { /* các format khác: không có widget detail */ }
        }

        // When no config is found, the later failures are still reported under "backup_banner".
        val showScreenName = widgetDetail?.screenName ?: "backup_banner"

        adManager.logEvent("loadAdCoreB1") { "format: $adFormat, screenNew: $showScreenName" }

        // --- Chuẩn bị phần tử trước khi show ---
        adManager.prepareScreen(showScreenName)
        adManager.logStage("pre_show", showScreenName)

        val listener = AdShowCallback(
            adManager = adManager,
            callback = callback,
            screenName = showScreenName,
            adFormat = adFormat
        )

        // --- Kiểm tra container visible ---
        val bannerContainer = adManager.bannerView()
        // A null container skips this check, and only GONE fails; INVISIBLE passes.
        if (bannerContainer != null && bannerContainer.visibility == View.GONE) {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE, "2"))
            return
        }

        // --- Kiểm tra widget detail ---
        if (widgetDetail == null) {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            return
        }

        // enable must be exactly true, so null counts as disabled.
        if (widgetDetail.enable != true) {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.DISABLE_SHOW))
            return
        }

        // --- Reset state ---
        adManager.resetAdState()

        // --- Lưu format & track ---
        adManager.logEvent("loadAdCoreB1") {
            "format: $adFormat, screenNew: $showScreenName start show adFormat: ${widgetDetail.adFormat}"
        }
        // State is reset only after every check has passed. The tracker gets the requested
        // screenName, not the resolved showScreenName.
        val t = adManager.currentTracker()
        t.currentScreen = screenName
        t.adFormat = widgetDetail.adFormat ?: ""
        t.resetRecallFlag()
        // preShow is skipped for the two custom collapse formats, C1 and C2.
        if (widgetDetail.adFormat != IKAdFormat.BANNER_COLLAPSE_C1.value &&
            widgetDetail.adFormat != IKAdFormat.BANNER_COLLAPSE_C2.value
        ) {
            adManager.currentTracker().preShow(adManager.currentAdNetwork())
        }

        // --- Dispatch đến loader tương ứng format ---
        val resolvedFormat = widgetDetail.adFormat
        // The match uses the config's format string, so a BANNER_COLLAPSE request can still load a
        // native ad if the config says NATIVE. The banner, inline and collapse loaders get the
        // original screenName; the native and custom collapse loaders get showScreenName.
        when (resolvedFormat) {
            IKAdFormat.BANNER.value -> {
                adManager.loadBanner(screenName, listener, widgetDetail)
            }

            IKAdFormat.BANNER_INLINE.value, IKAdFormat.MREC.value -> {
                adManager.loadBannerInline(screenName, listener, widgetDetail, false)
            }

            IKAdFormat.BANNER_COLLAPSE.value -> {
                adManager.loadBannerCollapse(screenName, listener, widgetDetail)
            }

            IKAdFormat.NATIVE.value -> {
                adManager.loadNative(showScreenName, listener, widgetDetail)
            }

            IKAdFormat.NATIVE_BANNER.value -> {
                adManager.loadNativeBanner(showScreenName, listener, widgetDetail)
            }

            IKAdFormat.BANNER_COLLAPSE_C1.value -> {
                adManager.loadCollapseCustom(showScreenName, listener, widgetDetail)
            }

            IKAdFormat.BANNER_COLLAPSE_C2.value -> {
                adManager.loadBannerCollapseC2(showScreenName, listener, widgetDetail)
            }

            else -> {
                // A null or unrecognised format string in the config ends here with
                // NO_DATA_TO_LOAD_AD.
                adManager.logEvent("loadAdCoreB1") {
                    "format: $adFormat, screenNew: $showScreenName showFail: ${IKSdkErrorCode.NO_DATA_TO_LOAD_AD}"
                }
                listener.onAdShowFail(IKAdError(IKSdkErrorCode.NO_DATA_TO_LOAD_AD))
            }
        }
    }
}
