/*
 * Shows an app open ad and handles the end of its life. invoke waits for the owner's loaded
 * wrapper and checks that it holds a MaxAppOpenAd. It then attaches a revenue listener and an
 * AppOpenShowListener, makes the wrapper's listener the owner's fallback, and calls showAd. Both
 * helpers in the companion clear the showing flag, destroy and detach the ad, reset the owner and
 * null the wrapper's loadedAd. onShown then reports a close, while onShowFailed reports a show
 * failure.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.ads.MaxAppOpenAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import kotlin.jvm.internal.Ref

/**
 * Shows the loaded app open ad, wiring its revenue and show listeners.
 */
class AppOpenShowCoroutine(
    val owner: AdLoadAdapter,
    val listener: AdEventReporter,
    val placement: String
) {

    suspend operator fun invoke() {
        val ad = owner.awaitLoadedAd(4) as IKSdkBaseLoadedAd?
        if (ad == null || (ad.loadedAd as MaxAppOpenAd?) == null) {
            listener.reportShowFailed(
                owner.adUnitId,
                placement,
                "show_",
                IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW)
            )
            owner.log("not valid Ad")
            return
        }
        val appOpenAd = ad.loadedAd as MaxAppOpenAd?
        appOpenAd?.setRevenueListener(owner.createRevenueListener(placement))
        owner.log("showAd start show")
        val showCallback = Ref.ObjectRef<Any?>()
        showCallback.element = ShowAdCallback(owner, listener, placement, ad, 0)
        val providerCall = Ref.ObjectRef<Any?>()
        // Any error goes to onShowFailed; if the error is null, onShowFailed builds a default
        // SHOWING_FAIL error.
        providerCall.element = { error: IKAdError? -> onShowFailed(owner, ad, listener, placement, error) }
        appOpenAd?.setListener(
            AppOpenShowListener(owner, listener, placement, ad, showCallback, providerCall)
        )
        // This is set before showAd, so callbacks that find no listener on the wrapper still reach
        // this ad's listener.
        owner.fallbackListener = ad.listener
        appOpenAd?.showAd()
    }

    companion object {
        @JvmStatic
        fun onShown(
            owner: AdLoadAdapter,
            listener: AdEventReporter,
            placement: String,
            loaded: IKSdkBaseLoadedAd
        ) {
            AdLoadAdapter.setShowing(owner, false)
            listener.reportClosed(
                AdLoadAdapter.getAdName(owner),
                placement,
                "show__" + loaded.adPriority,
                loaded.uuid
            )
            val appOpen = loaded.loadedAd as MaxAppOpenAd?
            appOpen?.destroy()
            appOpen?.setListener(null)
            appOpen?.setRevenueListener(null)
            AdLoadAdapter.resetState(owner)
            // With loadedAd nulled, a later invoke on the same wrapper takes the
            // NOT_VALID_ADS_TO_SHOW path.
            loaded.loadedAd = null
        }

        @JvmStatic
        fun onShowFailed(
            owner: AdLoadAdapter,
            loaded: IKSdkBaseLoadedAd,
            listener: AdEventReporter,
            placement: String,
            adapterStatus: IKAdError?
        ) {
            AdLoadAdapter.setShowing(owner, false)
            val appOpen = loaded.loadedAd as MaxAppOpenAd?
            appOpen?.destroy()
            appOpen?.setListener(null)
            appOpen?.setRevenueListener(null)
            AdLoadAdapter.resetState(owner)
            loaded.loadedAd = null
            val errorCode = IKSdkErrorCode.SHOWING_FAIL
            listener.reportShowFailed(
                AdLoadAdapter.getAdName(owner),
                placement,
                "show__" + loaded.adNetwork + "_" + loaded.adPriority,
                adapterStatus ?: IKAdError(
                    errorCode.code,
                    AdLoadAdapter.getAdName(owner) + " " + errorCode.message
                )
            )
        }
    }
}
