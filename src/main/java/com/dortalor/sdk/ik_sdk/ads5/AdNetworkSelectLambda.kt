/*
 * Chooses one ad source from all the networks' loaded ads and starts a native load through that
 * network's controller, or falls back to PriceListenerCallback.showAdWithCheck when nothing fits.
 * After starting the load it waits on a timer job and then reports the result for the placement to
 * a listener that does nothing.
 */
package com.dortalor.sdk.ik_sdk.ads5

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.banner.AdLoadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AdNetworkSelectLambda(
    private val forceReload: Boolean,
    private val config: AdLoadListener,
    private val placementId: String,
    private val allowFallback: Boolean,
    private val widgetDetail: IKSdkProdWidgetDetailDto
) {
    /**
     * The scope owns the timer job, so cancelling the scope also ends the wait below.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val availableAds = PriceListenerCallback.loadAdsFromAllNetworks(forceReload)
        // Ranks by showPriority and breaks ties with adPriority, so ads (2,1) and (2,5) give the
        // second. An empty list gives null.
        val bestAd = availableAds.maxWithOrNull(
            compareBy({ it.showPriority }, { it.adPriority })
        )

        // With no candidate, the whole request goes to showAdWithCheck with the same arguments.
        if (bestAd == null) {
            PriceListenerCallback.showAdWithCheck(forceReload, config, placementId, allowFallback, widgetDetail)
            return
        }

        // Only the AdMob, Ad Manager and MAX network values map to a controller; any other value
        // leads to the fallback below.
        val loader = when {
            bestAd.adNetwork == AdNetwork.AD_MOB.value -> PriceListenerCallback.adMobController
            bestAd.adNetwork == AdNetwork.AD_MANAGER.value -> PriceListenerCallback.adManagerController
            bestAd.adNetwork == AdNetwork.AD_MAX.value -> PriceListenerCallback.maxAdController
            else -> null
        }

        if (loader == null) {
            PriceListenerCallback.showAdWithCheck(forceReload, config, placementId, allowFallback, widgetDetail)
            return
        }

        // Waits one second before the load result is reported.
        val job = scope.launch {
            kotlinx.coroutines.delay(1000)
        }
        // The job is handed to the load so it can be tied to the one-second wait.
        PriceListenerCallback.loadNativeAd(loader, placementId, config, widgetDetail, job)
        
        // join returns when the delay ends or the job is cancelled, whichever comes first.
        job.join()

        PriceListenerCallback.notifyAdLoadResult(placementId, EmptyAdLoadListener())
    }
}
