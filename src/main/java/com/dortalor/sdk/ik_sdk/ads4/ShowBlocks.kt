/*
 * Coroutine bodies for the native adapter's two show paths, plus the listener that relays a shown
 * ad's events. ShowAdBlock takes the adapter's ready ad and passes it to showLoadedAd.
 * ShowAdObjectBlock instead adds revenue tracking and a display listener to an ad a screen already
 * holds. Both implement suspend (CoroutineScope) -> Unit and ignore the scope they receive.
 */
package com.dortalor.sdk.ik_sdk.ads4

import app.widgets.NativeAdAdapter
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope

/** Shows the Ad Manager native adapter's best cached ad on [screen], or reports that none is ready. */
internal class ShowAdBlock(
    private val adapter: AdManagerNativeAdapter,
    private val screen: String,
    private val listener: AdEventListener2,
    private val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 8 is the same value the native load passes for its cache check.
        val ad = adapter.getReadyAd(8)
        // No ready ad and a ready ad whose loadedAd is null fail alike, with an empty script name.
        if (ad?.loadedAd == null) {
            listener.onAdShowFailed(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW), "", adapter.adNetworkName)
            return
        }
        adapter.log("showAd cache1")
        // The script name is empty here too, so LoadedAdListener relays events under an empty
        // script name.
        adapter.showLoadedAd(ad, "", screen, listener)
    }
}

/** Shows an Ad Manager native ad a screen already holds, relaying the view's events to [listener]. */
internal class ShowAdObjectBlock(
    private val adapter: AdManagerNativeAdapter,
    private val adObject: NativeAdAdapter,
    private val listener: AdEventListener2,
    private val screen: String,
    private val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loaded = adObject.adObject as? IKSdkBaseLoadedAd
        (loaded?.loadedAd as? NativeAd)?.let { it.setOnPaidEventListener(adapter.createPaidEventListener(it, adObject.cpmAdId, screen)) }
        adObject.setDisplayListener(object : AdEventListener2 {
            override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) =
                listener.onAdLoaded(adData, scriptName, adNetworkName)

            override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) =
                listener.onAdLoadFail(error, scriptName, adNetworkName)

            override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) =
                listener.onAdShowFail(error, scriptName, adNetworkName)

            override fun onAdImpression(scriptName: String, adNetworkName: String) {
                // Every impression marks the holder destroyOnDetached and also records a display
                // for this screen through trackDisplay.
                adObject.destroyOnDetached = true
                listener.onAdImpression(scriptName, adNetworkName)
                adapter.trackDisplay(adObject.cpmAdId, screen)
            }

            override fun onAdClicked(scriptName: String, adNetworkName: String) =
                listener.onAdClicked(scriptName, adNetworkName)
        })
    }
}

/** Relays a shown Ad Manager native ad's impressions and clicks to [listener] under [scriptName]. */
internal class LoadedAdListener(
    private val listener: AdEventListener2,
    private val scriptName: String,
    private val adapter: AdManagerNativeAdapter
) : AdEventListener {
    /**
     * The adNetwork argument is ignored; the adapter's network name is always reported.
     */
    override fun onAdImpression(adNetwork: String) = listener.onAdImpression(scriptName, adapter.adNetworkName)
    override fun onAdClicked(adNetwork: String) = listener.onAdClicked(scriptName, adapter.adNetworkName)
}
