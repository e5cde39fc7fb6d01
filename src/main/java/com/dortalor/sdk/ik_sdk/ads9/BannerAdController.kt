/*
 * Loads AdMob collapsible banners for a screen. Each load checks the context and unit id, builds
 * an AdView on the main thread with a size for the screen, and adds the collapsible extras to the
 * request. An AdLoadCallback kept in a holder that CoreAdListener reads reports the result to the
 * caller's ShowAdListener, and nothing is cached between loads.
 */
package com.dortalor.sdk.ik_sdk.ads9

import android.os.Bundle
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.ads4.paidListener
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import com.dortalor.sdk.ik_sdk.tracking.ShowAdListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Loads AdMob collapsible banners: each load builds an [AdView] for the screen and hands it to the
 * listener at once ([AdLoadCallback] reports the outcome, [CoreAdListener] the clicks and
 * impressions); nothing is cached.
 */
class BannerAdController : ScreenSizeProvider(AdNetwork.AD_MOB) {
    init {
        // Marks this adapter's tracking and logs with the collapsible banner format.
        adFormat = "banner_collapse"
    }

    override suspend fun loadBannerAd(
        dto: IKAdUnitDto,
        config: IKSdkProdWidgetDetailDto,
        screen: String,
        listener: ShowAdListener
    ) {
        // The load is named after the network, and the same name is used as the script in every
        // report of the load.
        val scriptName = "load_collapsible_${adNetworkName}"
        val startTime = System.currentTimeMillis()
        val adUnitId = dto.adUnitId?.trim() ?: ""
        // The script name is recorded where other loaders pass the placement.
        AdLoadManager.recordLoadStart(this, startTime, dto.adPriority ?: 0, adUnitId, scriptName)
        val context = SdkInitializer.appContext
        // Failures before the request is made reach the listener as show failures, since the
        // caller waits for the ad to be shown.
        if (context == null) {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID), scriptName, adNetworkName)
            log("loadCoreAd ${IKSdkErrorCode.CONTEXT_NOT_VALID}")
            return
        }
        if (adUnitId.isBlank()) {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.UNIT_AD_NOT_VALID), scriptName, adNetworkName)
            log("loadCoreAd unit empty")
            return
        }
        log("loadCoreAd start")
        val adView = withContext(Dispatchers.Main) {
            AdView(context).apply {
                // calculateAdSize receives the screen name for this load.
                setAdSize(calculateAdSize(context, screen))
                this.adUnitId = adUnitId
            }
        }
        val request = AdRequest.Builder()
        val extras = Bundle()
        // Only an exact "top" collapsePosition puts the banner at the top; any other value,
        // including null, gives "bottom".
        extras.putString("collapsible", if (config.collapsePosition == "top") "top" else "bottom")
        // A new random id is made on every load, so no two requests share one.
        extras.putString("collapsible_request_id", UUID.randomUUID().toString())
        request.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        val pending = Ref.ObjectRef<AdLoadCallback3<AdView>?>()
        // The flag starts false for each load, and the callback gets the start time to time the
        // load.
        pending.element = AdLoadCallback(
            this, AtomicBoolean(false), adUnitId, adView, dto, screen, listener, scriptName, startTime
        )
        // The view's listener gets the holder, not the callback itself, so it reads whatever the
        // holder contains when an event arrives.
        adView.adListener = CoreAdListener(pending, adView, this, listener, scriptName)
        withContext(Dispatchers.Main) {
            // The request with its collapsible extras is sent from the main thread.
            adView.loadAd(request.build())
        }
    }

    fun createPaidEventListener(adView: AdView?, screen: String?) =
        paidListener(adView?.adUnitId, adView?.responseInfo, screen ?: "")
}
