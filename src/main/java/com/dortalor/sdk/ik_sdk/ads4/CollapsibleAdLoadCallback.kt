/*
 * Handles the single outcome of one collapsible banner load. On success it wraps the view as a
 * loaded ad, sets up paid-event reporting, notifies the listener and tracks the load. On failure
 * it notifies the listener and reports the failure to the loader. The shared completed flag lets
 * only the first call to onLoaded or onFailed act, so any later call only logs.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.view.ViewGroup
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import java.util.concurrent.atomic.AtomicBoolean

internal class CollapsibleAdLoadCallback(
    private val loader: AdManagerCollapsibleBannerLoader,
    private val completed: AtomicBoolean,
    private val adUnitId: String,
    private val adView: AdManagerAdView,
    private val dto: IKAdUnitDto,
    private val placement: String,
    private val listener: AdEventListener2,
    private val scriptName: String,
    private val startTime: Long
) : AdLoadCallback3<AdManagerAdView> {

    override fun onLoaded(result: AdManagerAdView) {
        loader.log("loadCoreAd onAdLoaded")
        // compareAndSet switches the flag once, so a second success, or a success after a failure,
        // is ignored.
        if (completed.compareAndSet(false, true)) {
            // Detach the view from any previous parent before handing it out
            runCatching {
                (adView.parent as? ViewGroup)?.removeView(adView)
            }
            // The view field is wrapped, not the result parameter, and priority becomes 0 when the
            // unit has none.
            val loadedAd = IKSdkBaseLoadedAd(
                adUnitId, adView, dto.adPriority ?: 0, 0,
            ).apply {
                adNetwork = loader.adNetworkName
                adFormat = loader.adFormat
                lastTimeLoaded = System.currentTimeMillis()
            }
            adView.onPaidEventListener = loader.createPaidEventListener(adView, placement)
            listener.onLoaded(loadedAd, scriptName, loader.adNetworkName)
            // Tracking runs only after the listener has been told of the load.
            AdTracker.trackAdLoad(
                startTimeMillis = startTime,
                adPriority = dto.adPriority ?: 0,
                placement = loader.getPlacement(),
                adUnitId = adUnitId,
                adNetwork = loader.adNetworkName,
                adsResultStatus = "loaded",
                responseId = loadedAd.uuid,
                eventExtras = arrayOf("script_name" to scriptName),
            )
        }
    }

    override fun onFailed(error: IKAdError) {
        loader.logError("loadCoreAd onAdFailedToLoad, $error")
        if (!completed.compareAndSet(false, true)) return
        // The listener always receives NO_AD_FROM_SERVER; the real message and code go only to
        // reportLoadFailure.
        listener.onFailed(IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER), scriptName, loader.getUnitId())
        loader.reportLoadFailure(
            startTime,
            dto.adPriority ?: 0,
            adUnitId,
            scriptName,
            error.message,
            error.code.toString()
        )
    }
}
