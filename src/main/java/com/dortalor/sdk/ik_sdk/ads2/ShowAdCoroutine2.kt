/*
 * Shows a cached MAX native ad. run asks the adapter for a ready ad with the argument 8. Only when
 * that ad exists and holds a MaxNativeAd2 does it call showLoadedAd, with an empty script name.
 * Otherwise it reports NOT_VALID_ADS_TO_SHOW.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlinx.coroutines.CoroutineScope

class ShowAdCoroutine2(
    private val label: MaxAdapter,
    private val screen: String,
    private val showAdListener: AdEventListener2,
) {
    suspend fun run(scope: CoroutineScope) {
        val readyAd = label.getAdReady(8)
        val nativeAd = readyAd?.loadedAd as MaxNativeAd2?
        if (readyAd != null && nativeAd != null) {
            label.logEvent("showAd cache1")
            label.showLoadedAd(readyAd, "", screen, showAdListener)
        } else {
            showAdListener.onAdShowFail(
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
                "",
                label.label
            )
        }
    }
}
