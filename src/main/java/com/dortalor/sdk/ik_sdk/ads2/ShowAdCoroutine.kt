/*
 * Shows the ad held by a NativeAdAdapter through its MaxAdapter session. If the holder's object is
 * not a loaded wrapper, or the wrapper holds no ad, NOT_VALID_ADS_TO_SHOW is reported with the
 * session key instead.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import app.widgets.NativeAdAdapter

/**
 * Shows the ad held by the adapter, or reports that there is no valid ad to show.
 */
class ShowAdCoroutine(
    val session: MaxAdapter,
    val holder: NativeAdAdapter,
    val manager: AdEventListener2,
    val placement: String
) {

    suspend operator fun invoke() {
        session.log("showAd pre show")
        // The safe cast turns an object of any other type into null, which sends it down the
        // failure path.
        val adObj = holder.adObject as? IKSdkBaseLoadedAd
        // The wrapper's loadedAd must be null or a HistoryHolder; any other non-null type makes
        // this cast throw a ClassCastException.
        val loaded = adObj?.loadedAd as HistoryHolder?
        if (adObj == null || loaded == null) {
            session.log("showAd pre not valid Ad,loadS 1")
            manager.onShowFailed(
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW),
                "",
                session.sessionKey
            )
            return
        }
        // Valid ads are passed to the session, together with an empty string and the placement.
        session.showLoadedAd(adObj, "", placement, manager)
    }
}
