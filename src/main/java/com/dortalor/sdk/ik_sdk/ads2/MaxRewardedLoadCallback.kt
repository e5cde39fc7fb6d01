/*
 * Serves as both the load listener and the show listener for one rewarded ad. A successful load
 * wraps the ad through the adapter, stores it in loadedAd, attaches the dispatcher, then reports
 * to the tracker. A failed load reports an IKAdError built from the MaxError. The tracker ref is
 * cleared after either outcome, so only the first one is reported. Show events go to the
 * dispatcher's listeners, and the ad's listener is removed after a load failure, a display failure
 * or hiding.
 */
package com.dortalor.sdk.ik_sdk.ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class MaxRewardedLoadCallback(
    private val loader: MaxRewardedAdapter,
    private val loadedAd: Ref.ObjectRef<*>,
    private val position: Int,
    private val rewardedAd: MaxRewardedAd,
    private val adUnit: IKAdUnitDto,
    private val dispatcher: ShowErrorListener,
    private val callbackRef: Ref.ObjectRef<AdLoadTracker?>,
    private val scope: CoroutineScope,
    private val placement: String
) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        loader.logDebug("loadCoreAd onAdLoaded")
        @Suppress("UNCHECKED_CAST")
        (loadedAd as Ref.ObjectRef<Any?>).element = loader.createLoadedAd(
            position,
            rewardedAd,
            adUnit
        )
        (this.loadedAd.element as IKSdkBaseLoadedAd?)?.apply {
            // The dispatcher is attached before succeedLoad runs, so the ad already carries it
            // when the tracker receives it.
            this.setListener2(this@MaxRewardedLoadCallback.dispatcher)
        }
        callbackRef.element?.succeedLoad(
            loader,
            scope,
            loadedAd.element as IKSdkBaseLoadedAd?,
            placement,
            null
        )
        this.callbackRef.element = null
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loader.logError("loadCoreAd onAdFailedToLoad, $adUnitId")
        callbackRef.element?.failLoad(loader, IKAdError(error), placement)
        this.callbackRef.element = null
        // Detaching here stops this callback from getting further events for the failed ad.
        rewardedAd.setListener(null)
    }

    // The per-show listener takes precedence over the owner's listener
    override fun onAdClicked(p0: MaxAd) {
        (dispatcher.listener ?: dispatcher.owner.showListener)?.onClicked(dispatcher.owner.adNetwork)
    }

    override fun onAdDisplayed(p0: MaxAd) {
        (dispatcher.listener ?: dispatcher.owner.showListener)?.onShown(dispatcher.owner.adNetwork)
    }

    override fun onAdDisplayFailed(p0: MaxAd, error: MaxError) {
        rewardedAd.setListener(null)
        // Unlike the other show events, this uses the adapter's adNetwork rather than the owner's.
        dispatcher.notifyShowFailed(loader.adNetwork, error)
    }

    override fun onAdHidden(p0: MaxAd) {
        (dispatcher.listener ?: dispatcher.owner.showListener)?.onHidden(dispatcher.owner.adNetwork)

        // Hidden is forwarded before detaching, so the show listener still receives it.
        rewardedAd.setListener(null)
    }

    override fun onUserRewarded(p0: MaxAd, p1: MaxReward) {
        (dispatcher.listener ?: dispatcher.owner.showListener)?.onRewarded(dispatcher.owner.adNetwork)
    }
}
