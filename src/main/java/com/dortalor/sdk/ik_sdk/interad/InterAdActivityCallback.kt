/*
 * Ends the host activity on both showed and closed reports; only a close touches the companion's
 * shared dismiss callback, so a showed report alone leaves it set.
 */
package com.dortalor.sdk.ik_sdk.interad

import com.dortalor.android.sdk.activity.IkmInterAdActivity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter

/**
 * AdEventReporter for IkmInterAdActivity.
 * Showed: set dismissed=true and finish the activity.
 * Closed: set dismissed=false, finish the activity, notify and clear the dismiss callback, stop the countdown.
 */
internal class InterAdActivityCallback(private val activity: IkmInterAdActivity) : AdEventReporter() {

    override fun reportShowed(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        revenue: Int,
        adUUID: String
    ) {
        activity.dismissed = true
        activity.finish()
    }

    /**
     * Show failures, clicks and impressions are accepted but cause no action here.
     */
    override fun reportShowFailed(adNetworkName: String, screen: String, scriptName: String, error: IKAdError) {
    }

    override fun reportClicked(adNetworkName: String, screen: String, scriptName: String, adUUID: String) {
    }

    override fun reportClosed(adNetworkName: String, screen: String, scriptName: String, adUUID: String) {
        activity.dismissed = false
        activity.finish()
        // The callback lives in the companion, so it is fired and then nulled, which keeps a
        // repeated close from notifying twice.
        IkmInterAdActivity.adCallback?.onAdDismiss()
        IkmInterAdActivity.adCallback = null
        activity.countDownTimer?.cancel()
    }

    override fun reportImpression(
        adNetworkName: String,
        screen: String,
        scriptName: String,
        adUUID: String
    ) {
    }
}
