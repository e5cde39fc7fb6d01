/*
 * Connects FairBid rewarded-ad callbacks to the SDK's load tracking and show listener, with state
 * held in shared Ref holders. On onAvailable, the class builds the loaded ad, stores it in
 * loadedAd and reports success to the tracker. On onUnavailable, it reports a no-ad-from-server
 * failure instead. Both load outcomes clear callbackRef, so a later load result is dropped unless
 * the tracker is set again. Show-phase callbacks forward to the listener of the stored loaded ad
 * and do nothing while none is stored.
 */
package com.dortalor.sdk.ik_sdk.ads3

import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.rewarded.RewardedListener
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKCustomEventData
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class RewardedAdListener(
    private val loader: FairBidAdapter,
    private val loadedAd: Ref.ObjectRef<IKSdkBaseLoadedAd?>,
    private val position: Int,
    private val adUnit: IKAdUnitDto,
    private val callbackRef: Ref.ObjectRef<AdLoadTracker?>,
    private val scope: CoroutineScope,
    private val adId: String
) : RewardedListener {
    override fun onRequestStart(placementId: String, requestId: String) {
    }

    override fun onAvailable(placementId: String) {
        loader.logMessage("loadCoreAd onAdLoaded")
        // The priority falls back to 0 when the ad unit has none, and the FairBid placement id is
        // passed into the custom event data.
        loadedAd.element = loader.createLoadedAd(
            position,
            IKCustomEventData(adUnit.adPriority ?: 0, placementId, 15000L),
            adUnit
        )

        callbackRef.element?.succeedLoad(
            adapter = loader,
            scope = scope,
            loadedAd = loadedAd.element,
            adId = adId,
            contextAllowed = null
        )
        // Clearing after the report means a repeated availability callback cannot report this load
        // a second time.
        callbackRef.element = null
    }

    override fun onUnavailable(placementId: String) {
        callbackRef.element?.failLoad(
            adapter = loader,
            error = IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER),
            adId = adId
        )
        callbackRef.element = null
    }

    override fun onShow(
        placementId: String,
        impressionData: ImpressionData
    ) {
        // Show is reported before impression, both with the adapter's source, and FairBid's
        // impression data goes to onImpression unchanged.
        loadedAd.element?.listener?.onShow(loader.adapterSource)
        loadedAd.element?.listener?.onImpression(impressionData)
    }

    override fun onShowFailure(
        placementId: String,
        impressionData: ImpressionData
    ) {
        // FairBid's impression data is not passed on here, and every show failure maps to the
        // SHOWING_FAIL code.
        loadedAd.element?.listener?.onShowFailure(
            adSource = loader.adapterSource,
            error = IKAdError(IKSdkErrorCode.SHOWING_FAIL)
        )
    }

    override fun onCompletion(
        placementId: String,
        callbackFired: Boolean
    ) {
        // This is forwarded whether or not callbackFired is set.
        loadedAd.element?.listener?.onCompletion(loader.adapterSource)
    }

    override fun onHide(placementId: String) {
        loadedAd.element?.listener?.onHide(source = loader.adapterSource)
    }

    override fun onClick(placementId: String) {
        loadedAd.element?.listener?.onClick(source = loader.adapterSource)
    }
}
