/*
 * Turns load results into show attempts on a NativeAdBase. A loaded ad is shown at once; a failed
 * load waits for a cached ad and shows it if one is found; otherwise adShowCallback gets a load
 * failure. The String screenName2 is passed as the script name, and the NativeAdBase's own
 * screenName property as the network name when failures are reported.
 */
package com.dortalor.sdk.ik_sdk.loader2

import com.dortalor.sdk.ik_sdk.loader.AdLoadManager

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Callback for showing ads.
 * On load failure it falls back to a cached ad when one is available.
 */
class ShowAdCallback(
    val screenName: NativeAdBase,
    val cs: CoroutineScope,
    val screenName2: String,
    val priorityAdNetwork: String,
    val adShowCallback: AdEventListener2
) : AdLoadCallback2 {

    override fun onAdLoadFail(adNetwork: String, error: IKAdError) {
        // The cache wait runs in a new coroutine so this callback returns at once; passing
        // SupervisorJob() makes it the parent, so the coroutine is not cancelled along with cs's
        // job and its failure does not cancel cs.
        cs.launch(SupervisorJob()) {
            // Both a null result and a result whose loadedAd is null count as no usable cache.
            val adLoadedCacheResult = screenName.awaitCachedAd(8)

            if (adLoadedCacheResult != null &&
                adLoadedCacheResult.loadedAd != null
            ) {
                screenName.logMessage("showAd cache1")
                screenName.showLoadedAd(
                    adLoadedCacheResult,
                    screenName2,
                    priorityAdNetwork,
                    adShowCallback
                )
            } else {
                // The original load error is reported here, not a cache-specific one.
                adShowCallback.onAdLoadFail(
                    error,
                    screenName2,
                    screenName.screenName
                )
                screenName.logMessage("showAd not valid Ad1")
            }
        }
    }

    override fun onAdLoaded(
        adNetwork: String,
        loadedAd: IKSdkBaseLoadedAd?
    ) {
        // A success callback that carries a null ad is still reported to adShowCallback as a
        // failure, with NOT_VALID_ADS_TO_SHOW.
        if (loadedAd != null) {
            screenName.showLoadedAd(
                loadedAd,
                screenName2,
                priorityAdNetwork,
                adShowCallback
            )
        } else {
            screenName.logMessage("showAd not valid Ad2")
            adShowCallback.onAdLoadFail(
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
                screenName2,
                screenName.screenName
            )
        }
    }
}
