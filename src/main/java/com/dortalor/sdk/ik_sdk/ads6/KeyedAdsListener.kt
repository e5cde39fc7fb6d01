/*
 * Forwards each ad callback to the listener that LifecycleAdManager holds for screenId in its
 * pending map, looked up at call time, so later replacements are honoured and a missing entry
 * silently drops the callback.
 */
package com.dortalor.sdk.ik_sdk.ads6

import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.listener.AdsListener

class KeyedAdsListener(
    private val adCache: LifecycleAdManager,
    private val screenId: String
) : AdsListener {

    override fun onAdsDismiss() {
        adCache.getPendingAds()[screenId]?.onAdsDismiss()
    }

    override fun onAdsShowFail(error: IKAdError) {
        adCache.getPendingAds()[screenId]?.onAdsShowFail(error)
    }

    override fun onAdsShowTimeout() {
        adCache.getPendingAds()[screenId]?.onAdsShowTimeout()
    }

    override fun onAdsShowed() {
        adCache.getPendingAds()[screenId]?.onAdsShowed()
    }
}
