/*
 * Shows a cached banner for one placement. It asks the loader for a cached ad at check level 8 and
 * needs it to hold an AdView. If there is none, it reports NOT_VALID_ADS_TO_SHOW with an empty
 * string and stops. Otherwise it hands the ad to loader.showLoadedAd along with showCallback.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.google.android.gms.ads.AdView
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2

internal class ShowAdRoutine(
    val loader: AdLoaderCore,
    val placement: String,
    val showCallback: AdEventListener2
) {
    suspend operator fun invoke() {
        val loadedAd = loader.getCachedAd(ALLOW_CHECK_LEVEL)
        val ad = loadedAd?.loadedAd as AdView?
        if (loadedAd == null || ad == null) {
            showCallback.onShowFailed(
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
                "",
                loader.adNetworkName
            )
            return
        }

        loader.showLoadedAd(loadedAd, placement, "", showCallback)
    }

    companion object {
        private const val ALLOW_CHECK_LEVEL = 8
    }
}
