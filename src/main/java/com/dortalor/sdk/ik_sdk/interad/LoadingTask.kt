/*
 * Shows the cached open-format ad inside IkmOpenBackUpAdActivity when renderLoadedAd is called. It
 * hides the loading view, takes the cached OPEN ad, builds a layout with the factory for its
 * network, adds it to the container and logs a showed event. A missing ad or an unknown network
 * goes through handleShowFailure to onAdShowFailed, which logs show_failed with the error's code
 * and message. The error, impression and click callbacks do nothing.
 */
package com.dortalor.sdk.ik_sdk.interad

import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.dortalor.android.sdk.activity.IkmOpenBackUpAdActivity
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.sdk.ik_sdk.ads2.MaxNativeAd2
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.dortalor.sdk.ik_sdk.banner.MaxAdLayoutFactory
import com.dortalor.sdk.ik_sdk.banner.NativeAdLayoutFactory
import com.dortalor.sdk.ik_sdk.loader2.AdCacheManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import translate.all.language.translator.cameratranslator.R

class LoadingTask(
    val activity: IkmOpenBackUpAdActivity
) : AdEventListener2 {

    override fun renderLoadedAd(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        // Hidden before any check, so the loading view goes away even when rendering then fails.
        activity.findViewById<View>(R.id.openAd_loadingAds)?.apply { visibility = View.GONE }
        // The ad is read from the OPEN cache; adData is not used.
        val adCache = AdCacheManager.getCachedAd(IKAdFormat.OPEN)
        if (adCache?.loadedAd == null) {
            handleShowFailure(this, scriptName, adNetworkName, IKAdError(IKSdkErrorCode.VIEW_GROUP_NULL))
            return
        }

        // AD_MOB and AD_MANAGER share the NativeAd factory and AD_MAX uses the MaxNativeAd2 one; a
        // cached ad of another type becomes null through as? and is passed on as null.
        val adView = when (adCache.adNetwork) {
            AdNetwork.AD_MOB.value -> NativeAdLayoutFactory.createLayout(
                activity,
                adCache.loadedAd as? NativeAd,
                activity.inflateAdLayout() as IkmWidgetAdLayout
            )

            AdNetwork.AD_MANAGER.value -> NativeAdLayoutFactory.createLayout(
                activity,
                adCache.loadedAd as? NativeAd,
                activity.inflateAdLayout() as IkmWidgetAdLayout
            )

            AdNetwork.AD_MAX.value -> MaxAdLayoutFactory.createLayout(
                activity,
                adCache.loadedAd as? MaxNativeAd2,
                activity.inflateAdLayout() as IkmWidgetAdLayout
            )

            else -> {
                // Any other network value is reported as VIEW_GROUP_NULL and nothing is added to
                // the container.
                handleShowFailure(this, scriptName, adNetworkName, IKAdError(IKSdkErrorCode.VIEW_GROUP_NULL))
                return
            }
        }

        activity.findViewById<IkmWidgetAdView>(R.id.openAd_containerAds).addView(adView)

        // Logged under the NATIVE_FULL format, not OPEN, with the activity's tracking tag.
        AnalyticsLogger.logEvent(
            IKAdFormat.NATIVE_FULL.value,
            "showed",
            IkmOpenBackUpAdActivity.trackingTag
        )
    }
    override fun onAdError(error: IKAdError, scriptName: String, adNetworkName: String) {}
    override fun onAdImpression(scriptName: String, adNetworkName: String) {}
    override fun onAdClick(scriptName: String, adNetworkName: String) {}
    override fun onAdShowFailed(error: IKAdError, scriptName: String, adNetworkName: String) {
        AnalyticsLogger.logEvent(
            IKAdFormat.NATIVE_FULL.value,
            "show_failed",
            IkmOpenBackUpAdActivity.trackingTag,
            "error_code" to error.code.toString(),
            "message" to error.message,
        )
    }

    companion object{
        /**
         * Forwards to the task's own onAdShowFailed, so a render failure is only logged.
         */
        private fun handleShowFailure(
            loadingTask: LoadingTask,
            scriptName: String,
            adNetworkName: String,
            adError: IKAdError
        ) {
            loadingTask.onAdShowFailed(adError, scriptName, adNetworkName)
        }
    }
}
