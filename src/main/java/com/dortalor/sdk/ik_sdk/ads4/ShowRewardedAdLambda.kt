/*
 * Takes the loader's ready rewarded ad, or reports a show failure with NOT_VALID_ADS_TO_SHOW and
 * stops. When an ad is ready, it attaches a paid-event listener and a RewardedFullScreenCallback
 * before calling show. The reward arrives through the show call's own callback and is reported
 * with the ad's uuid.
 */
package com.dortalor.sdk.ik_sdk.ads4

import android.app.Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.ads9.RewardedFullScreenCallback
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.CoroutineScope

/** Shows Ad Manager's ready rewarded ad on [activity]; [reporter] hears the show and the reward. */
class ShowRewardedAdLambda(
    private val loader: AdManagerLoader4,
    private val reporter: AdEventReporter,
    private val placement: String,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ad = loader.getReadyAd(8)
        // The cast is nullable, so a null ad or a null loadedAd gives null here, and either case
        // takes the failure branch below.
        val rewarded = ad?.loadedAd as RewardedAd?
        if (ad == null || rewarded == null) {
            loader.log("not valid Ad")
            reporter.reportShowFailed(loader.adNetworkName, placement, "show_", IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW))
            return
        }
        // Both listeners are set before show(), so events raised while the ad opens reach them.
        rewarded.onPaidEventListener = loader.createPaidEventListener(rewarded, placement)
        loader.log("showAd start show")
        rewarded.fullScreenContentCallback = RewardedFullScreenCallback(loader, reporter, placement, ad)
        // This lambda is the reward callback of the Google Mobile Ads show call. It reports only
        // the earned reward; opening, closing and failing go through the full-screen callback set
        // above.
        rewarded.show(activity) { reporter.reportRewarded(loader.adNetworkName, placement, "show_", ad.uuid) }
    }
}
