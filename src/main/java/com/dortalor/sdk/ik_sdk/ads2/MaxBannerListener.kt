/*
 * Routes a MaxAdView's events to two places. Load results go once to the callback in
 * loadCallbackRef. Display failures and clicks go to the listener of whatever loaded ad
 * loadedAdRef holds when the event arrives. The holders are shared with the code that builds this
 * listener, so values it sets later are still seen here. Both a display failure and a hide destroy
 * the view, so it is not shown again after either.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback3
import kotlin.jvm.internal.Ref

class MaxBannerListener(
    val loadCallbackRef: Ref.ObjectRef<AdLoadCallback3<MaxAdView>?>,
    val adView: MaxAdView,
    val adapter: MaxAdapter2,
    val loadedAdRef: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    val loadCallback: AdLoadCallback
) : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        loadCallbackRef.element?.onLoaded(adView)
        // Nulling the holder means a second load event on the same view no longer reaches the
        // callback.
        loadCallbackRef.element = null
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loadCallbackRef.element?.onFailed(IKAdError(error))
        loadCallbackRef.element = null
    }

    override fun onAdDisplayed(ad: MaxAd) {
        //nothing to do
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        loadCallback.onAdFailed(adapter.adKey, IKAdError(error))
        loadedAdRef.element?.listener?.onAdShowFailed(adapter.adKey, IKAdError(error))
        runCatching { adView.destroy() }
    }

    override fun onAdHidden(ad: MaxAd) {
        adapter.logDebug("loadCoreAd onAdHidden")
        runCatching {
            adView.destroy()
        }
    }

    override fun onAdCollapsed(ad: MaxAd) {
        //nothing to do
    }

    override fun onAdExpanded(ad: MaxAd) {
        //nothing to do
    }

    override fun onAdClicked(ad: MaxAd) {
        adapter.logDebug("loadCoreAd onAdClicked")
        loadedAdRef.element?.listener?.onAdClicked(adapter.adKey)
    }
}
