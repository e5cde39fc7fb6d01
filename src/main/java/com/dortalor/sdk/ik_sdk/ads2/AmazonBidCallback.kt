/*
 * Stores the outcome of an Amazon bid request in MaxSdkState: the response on success and the
 * error on failure, each replacing any earlier value.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse

internal class AmazonBidCallback : DTBAdCallback {
    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        MaxSdkState.amazonAdResponse = dtbAdResponse
    }

    override fun onFailure(adError: AdError) {
        MaxSdkState.amazonAdError = adError
    }
}
