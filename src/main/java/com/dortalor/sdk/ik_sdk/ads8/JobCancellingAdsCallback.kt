/*
 * Forwards error, show-failure and dismiss events to a wrapped AdsCallback, then cancels the held
 * Job, so work tied to the ad stops.
 */
package com.dortalor.sdk.ik_sdk.ads8

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.tracking.AdsCallback
import kotlinx.coroutines.Job

class JobCancellingAdsCallback(
    @JvmField val delegate: AdsCallback,
    @JvmField val job: Job
) : AdsCallback {

    override fun onAdsError(code: Int, format: String) {
        delegate.onAdsError(code, format)
        job.cancel()
    }

    override fun onAdsShowFail(error: IKAdError) {
        delegate.onAdsShowFail(error)
        job.cancel()
    }

    override fun onAdsDismiss() {
        delegate.onAdsDismiss()
        // Logged after the delegate runs and before the job is cancelled.
        DortalorTracking.trackEvent("dismiss_ad")
        job.cancel()
    }
}
