/*
 * Loads collapsible Ad Manager banners and reports their paid revenue. Loading enters through
 * loadBannerAd and goes to the companion's loadCollapsibleAd. That method records the load start,
 * checks the app context and unit id, and builds a sized AdManagerAdView with collapsible network
 * extras. It then attaches the listeners and starts the request on the main thread. The
 * CollapsibleAdListener is held in a mutable reference that is handed to the view's
 * CollapsibleAdViewListener. The generic loadAd, showAd and preloadAd entry points do nothing
 * here, and createPaidEventListener turns paid events into SDK-tracker and Adjust revenue reports.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.banner2.ScreenSizeProvider
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdShowListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref

class AdManagerCollapsibleBannerLoader: ScreenSizeProvider(AdNetwork.AD_MANAGER) {

    override fun getPlacement(): String = "banner_collapse"

    /**
     * The body is empty, so the generic load path does nothing for this loader; collapsible
     * banners are loaded through loadBannerAd instead.
     */
    override suspend fun loadAd(
        scope: CoroutineScope,
        dto: IKAdUnitDto,
        screen: String,
        scriptName: String,
        priority: Int,
        forceLoad: Boolean,
        listener: AdLoadCallback
    ) {
    }

    override suspend fun loadBannerAd(
        dto: IKAdUnitDto,
        adSize: IKSdkProdWidgetDetailDto,
        screen: String,
        listener: AdShowListener
    ) {
        // Passes this instance as the loader, so the static loading code can use its tag, logging
        // and size calculation.
        loadCollapsibleAd(this, dto, adSize, screen, listener)
    }

    override fun showAd(
        adReady: IKSdkBaseLoadedAd,
        screen: String,
        scriptName: String,
        showAdListener: AdShowListener
    ) {
        // No-op for collapsible ad show
    }

    override fun preloadAd(
        coroutineScope: CoroutineScope,
        screen: String,
        showAdListener: AdShowListener
    ) {
        // No-op for collapsible preload
    }

    /**
     * Reports paid events of the banner to the SDK tracker and to Adjust.
     */
    fun createPaidEventListener(
        adView: AdManagerAdView?,
        screen: String?
    ): OnPaidEventListener {
        // Each paid event converts valueMicros to currency units, for example 2_500_000 micros
        // becomes 2.5. Both the tracker and Adjust receive the same amount and currency code.
        return OnPaidEventListener { adValue ->
            val adRevenue = AdjustAdRevenue("admob_sdk")
            adRevenue.setRevenue(
                adValue.valueMicros.toDouble() / 1_000_000.0,
                adValue.currencyCode
            )
            // A null view or unit id falls back to "unknown", and a null screen falls back to an
            // empty string.
            AdTracker.trackAdRevenue(
                adNetworkName,
                adValue.valueMicros.toDouble() / 1_000_000.0,
                adValue.currencyCode,
                adView?.adUnitId ?: "unknown",
                adView?.responseInfo?.mediationAdapterClassName ?: "unknown",
                placement,
                screen ?: ""
            )
            // Placement and unit are set on the Adjust event before it is sent. The source name
            // given to AdjustAdRevenue is fixed, whatever network served the ad.
            adRevenue.setAdRevenuePlacement(placement)
            adRevenue.setAdRevenueUnit(adView?.adUnitId ?: "unknown")
            Adjust.trackAdRevenue(adRevenue)
        }
    }

    companion object {

        /**
         * Loads a collapsible Ad Manager banner for the given unit.
         */
        suspend fun loadCollapsibleAd(
            loader: AdManagerCollapsibleBannerLoader,
            dto: IKAdUnitDto,
            adSize: IKSdkProdWidgetDetailDto,
            screen: String,
            listener: AdShowListener,
        ) {
            // This one label is passed to recordLoadStart, to both failure callbacks and to the
            // listeners below.
            val loadCollapsed = "load_collapsible_${loader.adTag()}"

            val startTimeMs = System.currentTimeMillis()
            // A null unit id becomes empty, and surrounding whitespace is trimmed, so the blank
            // check below catches both cases.
            val adUnitId = dto.adUnitId?.trim() ?: ""
            val unitPriority = dto.adPriority ?: 0

            // The start is recorded before any validation, so even an early failure follows a
            // recorded start.
            AdLoadManager.recordLoadStart(loader, startTimeMs, unitPriority, adUnitId, loadCollapsed)

            // Get application context from SdkInitializer
            val appContext = SdkInitializer.getAppContext()
            // Without an application context, the load fails with CONTEXT_NOT_VALID and returns
            // before any view is created.
            if (appContext == null) {
                val errorCode = IKSdkErrorCode.CONTEXT_NOT_VALID
                listener.onAdShowFail(IKAdError(errorCode), loadCollapsed, loader.adTag())
                loader.log("loadCoreAd $errorCode")
                return
            }

            loader.log("loadCoreAd pre start")
            // A blank unit id fails with UNIT_AD_NOT_VALID, and no request is made.
            if (adUnitId.isBlank()) {
                listener.onAdShowFail(IKAdError(IKSdkErrorCode.UNIT_AD_NOT_VALID), loadCollapsed, loader.adTag())
                loader.log("loadCoreAd unit empty")
                return
            }

            loader.log("loadCoreAd start")

            // The block only returns appContext unchanged, so adContext is the same object,
            // obtained on the Default dispatcher.
            val adContext: Context = withContext(Dispatchers.Default) {
                appContext
            }

            // Create AdManagerAdView
            val newAdView = AdManagerAdView(adContext)
            // The size comes from the loader with a null second argument. It is set before the
            // unit id and before the load.
            val calculatedAdSize: AdSize = loader.calculateAdSize(adContext, null)
            newAdView.setAdSize(calculatedAdSize)
            newAdView.adUnitId = adUnitId

            // Build AdRequest with network extras for collapsible
            val adRequestBuilder = AdManagerAdRequest.Builder()

            // Any error while building the extras is swallowed, and the request is still sent,
            // just without the collapsible extras.
            try {
                val extras = Bundle()
                // Any collapsePosition other than "top" requests "bottom".
                extras.putString("collapsible", if (adSize.collapsePosition == "top") "top" else "bottom")
                // A fresh random id is generated for every request.
                extras.putString("collapsible_request_id", UUID.randomUUID().toString())

                // Add to network extras for AdMob adapter
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            } catch (e: Throwable) {
                // ignore
            }

            // AdListener
            val initSuccessAdFlag = AtomicBoolean(false)

            // The callback sits in a mutable reference so the view listener below can reach it
            // through the shared holder.
            val collapsibleAdListenerRef = Ref.ObjectRef<AdLoadCallback3<AdManagerAdView>?>()
            collapsibleAdListenerRef.element = CollapsibleAdListener(
                loader,
                initSuccessAdFlag,
                adUnitId,
                newAdView,
                dto,
                screen,
                listener,
                loadCollapsed,
                startTimeMs
            )
            // The listener is attached before loadAd, so every load event from this view has a
            // receiver.
            newAdView.adListener = CollapsibleAdViewListener(
                collapsibleAdListenerRef,
                newAdView,
                loader,
                listener,
                loadCollapsed
            )
            // Only the load call switches to the Main dispatcher. The view itself was created on
            // the caller's dispatcher.
            withContext(Dispatchers.Main) {
                newAdView.loadAd(adRequestBuilder.build())
            }
        }
    }
}
