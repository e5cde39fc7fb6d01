/*
 * Wraps a native ad load callback so each load result is forwarded unchanged to the optional inner
 * callback first. It is then logged with the screen name, using the event name as the log tag.
 */
package com.dortalor.sdk.ik_sdk.ads

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import app.consent.RemoteConfigRepository
import com.dortalor.sdk.ik_sdk.ads.NativeAdLoadCallback as AdLoadCallback
import app.widgets.NativeAdAdapter

class ScreenAdListener(
    private val listener: AdLoadCallback?,
    private val screenName: String
) : AdLoadCallback {

    /**
     * The adapter may be null and is passed through as is.
     */
    override fun onAdLoaded(adAdapter: NativeAdAdapter?) {
        listener?.onAdLoaded(adAdapter)
        RemoteConfigRepository.sdkLogger.showLogSdk("onAdLoaded") {
            "screen = $screenName onAdLoaded"
        }
    }

    override fun onAdLoadFail(error: IKAdError) {
        listener?.onAdLoadFail(error = error)
        RemoteConfigRepository.sdkLogger.showLogSdk("onAdLoadFail") {
            "screen = $screenName error = $error"
        }
    }
}
