/*
 * Shows a ready cached banner through the manager, or tells the callback that no valid ad can be
 * shown.
 */
package com.dortalor.sdk.ik_sdk.ads3

import com.fyber.fairbid.ads.banner.BannerView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdShowListener

internal class ShowCachedAdCoroutine(
    private val manager: ContextAdLoader,
    private val placement: String,
    private val callback: AdShowListener
) {
    suspend operator fun invoke() {
        val loadedAd = manager.getReadyAd<BannerView>(8)
        // A ready entry whose loadedAd is null counts as missing, so it fails instead of being
        // shown.
        if (loadedAd?.loadedAd != null) {
            manager.log("showAd cache1")
            manager.showLoadedAd(loadedAd, placement, "", callback)
        } else {
            val errorAd = IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
            callback.onAdShowFail(errorAd, "", manager.adNetwork)
        }
    }
}
