/*
 * Wraps an ad listener to add follow-up loads. After a successful load or a show failure, it
 * starts another AdManager.loadAd for the same screen with an empty listener. On a show failure,
 * it also reloads the stored widget item. retryCount is a shared Ref.IntRef, so every listener
 * holding it sees each decrement.
 */
package com.dortalor.sdk.ik_sdk.banner2

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2 as AdCallback
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import kotlin.jvm.internal.Ref

class RetryingAdListener(
    private val delegate: AdCallback,
    private val screen: String,
    private val retryEnabled: Boolean,
    private val retryCount: Ref.IntRef,
    private val itemAds: IKSdkProdWidgetDetailDto
): AdEventListener2 {

    override fun onAdLoaded(
        adData: IKSdkBaseLoadedAd,
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate.onAdLoaded(adData, scriptName, adNetworkName)
        AdManager.loadAd(screen, EmptyAdLoadListener2())
    }

    override fun onAdShowFailed(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {
        // The retry path (last flag true) is taken only when retries are enabled, the shared count
        // is above zero and the error code is READY_CURRENT_AD. For example, with a count of 2,
        // two such failures retry and a third takes the else branch.
        if (retryEnabled && retryCount.element > 0 &&
            error.code == IKSdkErrorCode.READY_CURRENT_AD.code) {
            AdManager.loadItem(
                screen,
                itemAds,
                delegate,
                false,
                true,
            )
            // The decrement comes after loadItem, so the count shared across listeners drops once
            // per retry that is taken.
            retryCount.element -= 1
        } else {
            AdManager.loadItem(
                screen,
                itemAds,
                delegate,
                false,
                false
            )
        }
        AdManager.loadAd(screen, EmptyAdLoadCallback())
    }

    override fun onAdShown(
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate.onAdShown(scriptName, adNetworkName)
    }

    override fun onAdClosed(
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate.onAdClosed(scriptName, adNetworkName)
    }

    override fun onAdLoadFailed(
        error: IKAdError,
        scriptName: String,
        adNetworkName: String,
    ) {
        delegate.onAdLoadFailed(error, scriptName, adNetworkName)
    }
}
