/*
 * Loads AdMob rewarded ads for the reward adapter and builds the revenue listener used when an ad
 * is shown. loadCoreAd records the load start, then stops early if the app context is missing, the
 * unit id is blank or a ready ad is already cached; the context case is only logged. Otherwise it
 * shares a tracker Ref with RewardedAdLoadListener, starts the load on the main thread and then
 * arms the tracker's timeout watch.
 */
package com.dortalor.sdk.ik_sdk.ads9

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.reward.RewardAdapterBase
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class RewardedAdNetwork : RewardAdapterBase(AdNetwork.AD_MOB) {

    override suspend fun loadCoreAd(
        scope: CoroutineScope,
        adUnit: IKAdUnitDto,
        placement: String,
        tag: String,
        position: Int,
        flag: Boolean,
        listener: AdLoadCallback
    ) {
        logMessage("loadCoreAd pre start")
        val start = System.currentTimeMillis()
        // A null or whitespace-only id becomes empty, and the blank check below rejects it.
        val unitId = adUnit.adUnitId?.trim().orEmpty()
        val adPriority = adUnit.adPriority ?: 0
        AdLoadManager.trackLoadStart(this, start, adPriority, unitId, placement)

        val context = SdkInitializer.getAppContext()
            ?: run {
                val code = IKSdkErrorCode.CONTEXT_NOT_VALID
                logMessage(listener.n(getTag(), IKAdError(code), "loadCoreAd ", code))
                return
            }

        if (unitId.isBlank()) {
            listener.onAdLoadFail(getTag(), IKAdError(IKSdkErrorCode.UNIT_AD_NOT_VALID))
            logMessage("loadCoreAd unit empty")
            return
        }


        // Skips a new request when checkReadyCurrentAd reports a usable ad; a null priority or
        // cache size counts as 0.
        val ready = checkReadyCurrentAd(
            priority = adUnit.adPriority ?: 0,
            cacheSize = adUnit.cacheSize ?: 0,
            expiredMaxMinute = 8
        )
        if (ready) {
            listener.onAdLoadFail(getTag(), IKAdError(IKSdkErrorCode.READY_CURRENT_AD))
            logMessage("loadCoreAd an ad ready")
            return
        }


        logMessage("loadCoreAd start")
        val listenerRef = Ref.ObjectRef<AdLoadTracker?>()
        listenerRef.element = AdLoadTracker(getTag(), adUnit, listener)
        val adRef = Ref.ObjectRef<IKSdkBaseLoadedAd?>()
        // The listener passes position, not adPriority, to createLoadedAd as the priority.
        val listenerPub =
            RewardedAdLoadListener(this, listenerRef, placement, adRef, position, adUnit, scope)
        val adRequest = AdRequest.Builder().build()

        // The SDK load call runs on the main dispatcher, and loadCoreAd then resumes on its
        // caller's context.
        withContext(Dispatchers.Main) {
            RewardedAd.load(context, unitId, adRequest, listenerPub)
        }
        // This is null if the load callback has already run and cleared the Ref, and then no
        // timeout watch starts.
        listenerRef.element?.startTimeoutWatch(this, placement)
    }

    fun createPaidListener(ad: RewardedAd?, str: String) =
        OnPaidEventListener{
            val adValue = AdjustAdRevenue("admob_sdk")
            // valueMicros is in millionths, so 25000 becomes 0.025; AdTracker and Adjust receive
            // the same amount.
            adValue.setRevenue(it.valueMicros / 1000000.0, it.currencyCode)
            AdTracker.trackAdRevenue(
                adNetwork = adNetworkName,
                revenue = it.valueMicros / 1000000.0,
                currency = it.currencyCode,
                adUnitId = ad?.adUnitId ?: "unknown",
                mediationAdapterClassName = ad?.responseInfo?.mediationAdapterClassName ?: "unknown",
                adFormat = adType,
                placement = str
            )
            adValue.setAdRevenuePlacement(adType)
            adValue.setAdRevenueUnit(ad?.adUnitId ?: "unknown")
            Adjust.trackAdRevenue(adValue)
        }

}
