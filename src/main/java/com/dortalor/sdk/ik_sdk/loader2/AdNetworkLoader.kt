/*
 * Finds the network controller that should display an already loaded native ad and hands it the
 * forwarder listener. When no controller matches, the failure goes to the separate callback
 * instead.
 */
package com.dortalor.sdk.ik_sdk.loader2

import app.widgets.NativeAdAdapter
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.sdk.ik_sdk.banner.AdWrapper
import com.dortalor.sdk.ik_sdk.banner.NativeAdListener

class AdNetworkLoader(
    private val adData: NativeAdAdapter,
    private val scriptName: String,
    private val listener: AdEventForwarder,
    private val callback: NativeAdListener,
) {
    fun show() {
        // Only an AdWrapper whose payload is an SDKAdPriorityDto yields a network name; any other
        // adapter leaves dto null and falls to the failure branch.
        val dto = (adData as? AdWrapper)?.let { it.getPayload(it) } as? SDKAdPriorityDto

        val adLoader: NativeAdBase? = when (dto?.adNetwork) {
            AdNetwork.AD_MOB.value -> AdServiceLocator.getAdMobController()
            AdNetwork.AD_MANAGER.value -> AdServiceLocator.getAdManagerController()
            AdNetwork.AD_MAX.value -> AdServiceLocator.getAdMaxController()
            else -> null
        }

        // The elvis return fires only when adLoader is null, reporting AD_NETWORK_NULL with an
        // empty script name rather than this loader's own.
        adLoader?.showAd(
            AdServiceLocator.scope,
            scriptName,
            adData,
            listener,
        ) ?: return callback.onAdShowFailed(
            IKAdError(IKSdkErrorCode.AD_NETWORK_NULL),
            scriptName = "",
            adNetworkName = "unknown",
        )
    }
}
