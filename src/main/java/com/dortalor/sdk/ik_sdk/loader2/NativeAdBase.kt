/*
 * Base for native-format loaders built on AdLoadManager. Subclasses supply loading and the display
 * of an already loaded ad. This class takes a ready ad from the cache and hands it to
 * showLoadedAd, or reports a show failure. The showAd overload that takes an AdLoadListener only
 * delegates to a loadAd overload that is not declared here.
 */
package com.dortalor.sdk.ik_sdk.loader2

import app.widgets.NativeAdAdapter
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class NativeAdBase(adNetwork: AdNetwork): AdLoadManager(adNetwork)  {

    /**
     * Set during construction, before any subclass body runs.
     */
    init { adFormat = "native" }

    /**
     * The default does nothing, so subclasses that display an adapter-wrapped ad must override it.
     */
    open fun showAd(
        coroutineScope: CoroutineScope,
        screen: String,
        adObject: NativeAdAdapter,
        showAdListener: AdEventListener2
    ) {
    }
    abstract fun loadAd(
        coroutineScope: CoroutineScope,
        screen: String,
        loadAdListener: AdEventListener2
    )

    abstract fun showLoadedAd(
        loadedAd: IKSdkBaseLoadedAd,
        screen: String,
        imOption: String,
        showAdListener: AdEventListener2
    )


    /** Shows a ready ad for [screen] through [showAdListener], or reports that none is there. */
    fun showAvailableAd(coroutineScope: CoroutineScope, screen: String, showAdListener: AdEventListener2) {
        // The fresh SupervisorJob replaces the caller scope's Job, so cancelling coroutineScope
        // does not cancel this coroutine. Main makes showLoadedAd run on the main thread.
        coroutineScope.launch(SupervisorJob() + Dispatchers.Main) {
            val ad = getReadyAd(8)
            // A null result and a result whose loadedAd is null both end here, with
            // NOT_VALID_ADS_TO_SHOW and this loader's adNetwork.
            if (ad?.loadedAd == null) {
                showAdListener.onAdShowFail(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW), "", adNetwork)
                return@launch
            }
            showLoadedAd(ad, screen, "", showAdListener)
        }
    }

    /** Loads the backup [adUnit] for [screen]; [listener] shows it once it loaded (the backup path's name). */
    fun showAd(coroutineScope: CoroutineScope, screen: String, adUnit: IKAdUnitDto, listener: AdLoadListener) =
        loadAd(coroutineScope, screen, adUnit, listener)

    /**
     * For example, format "native" and network name "admob" give "native_admob".
     */
    override fun getCacheKey(): String {
        return "${getAdFormat()}_${getAdNetworkName()}"
    }

    override fun getAdFormat(): String {
        return super.getAdFormat()
    }
}
