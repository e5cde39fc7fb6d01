/*
 * Fits a rewarded-ad network into the shared reward adapter flow. start runs the base start, first
 * calling FairBidInitializer.initialize if it is not yet initialized. loadCoreAd records the load
 * start and checks initialization, the unit and the cache, failing early through the callback.
 * When those checks pass, it installs a listener holding a load tracker, registers the unit in
 * customEvents, requests on the main thread and starts a timeout watch. FairBidInitializer holds
 * the shared initialized flag that both paths read.
 */
package com.dortalor.sdk.ik_sdk.ads3

import com.fyber.fairbid.ads.Rewarded
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKCustomEventData
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoadTracker
import com.dortalor.sdk.ik_sdk.reward.RewardAdapterBase
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FairBidAdapter : RewardAdapterBase(AdNetwork.AD_FAIR_BID) {

    @JvmField
    val customEvents = ArrayList<IKCustomEventData>()

    override fun start(scope: CoroutineScope, adapter: IKAdapterDto, callback: AdLoadListener) {
        if (FairBidInitializer.isInitialized) {
            super.start(scope, adapter, callback)
        } else {
            // The SupervisorJob passed here becomes this coroutine's parent instead of the scope's
            // job. The no-arg initialize only reports the flag, so the base start runs even if it
            // is still false.
            scope.launch(SupervisorJob()) {
                FairBidInitializer.initialize()
                super@FairBidAdapter.start(scope, adapter, callback)
            }
        }
    }

    override suspend fun loadCoreAd(
        scope: CoroutineScope,
        data: IKAdUnitDto,
        requestId: String,
        sessionId: String,
        retryCount: Int,
        preload: Boolean,
        response: AdLoadCallback
    ) {
        logMessage("loadCoreAd pre start")

        // Tạo loadStartTime để track
        val loadStartTime = System.currentTimeMillis()
        // A null unit id becomes an empty string and is rejected by the blank check below.
        val unit = data.adUnitId?.trim() ?: ""
        // Recorded before any early return, so failed attempts are recorded too.
        AdLoadManager.recordLoadStart(
            this,
            loadStartTime,
            data.adPriority ?: 0,
            unit,
            requestId
        )

        // This overload does not change the flag; it returns the state set by initialize(appKey).
        val isInit = FairBidInitializer.initialize()

        if (!isInit) {
            response.onLoadFailed(
                unitId, IKAdError(IKSdkErrorCode.NETWORK_NOT_INITIALIZED)
            )
            logMessage("loadCoreAd ${IKSdkErrorCode.NETWORK_NOT_INITIALIZED.message}")
            return
        }

        if (unit.isBlank()) {
            response.onLoadFailed(
                unitId, IKAdError(IKSdkErrorCode.UNIT_AD_NOT_VALID)
            )
            logMessage("loadCoreAd unit empty")
            return
        }

        // A true result means an ad is already ready, so this load is reported as failed with
        // READY_CURRENT_AD.
        if (prepareCache(data.adPriority ?: 0, data.cacheSize ?: 0, 8)) {
            response.onLoadFailed(
                unitId, IKAdError(IKSdkErrorCode.READY_CURRENT_AD)
            )
            logMessage("loadCoreAd an ad ready")
            return
        }

        logMessage("loadCoreAd start")

        val tracker = AdLoadTracker(unitId, data, response)

        // The listener is set before the request so it receives this request's callbacks; the
        // tracker reaches it through an ObjectRef.
        Rewarded.setRewardedListener(
            RewardedAdListener(
                this, Ref.ObjectRef(), retryCount, data, Ref.ObjectRef<AdLoadTracker?>().apply { element = tracker }, scope, requestId
            )
        )

        // Any exception from updating the list is swallowed and does not stop the request.
        runCatching {
            val exists = customEvents.any { it.unitValue == unit }
            if (!exists) {
                customEvents.add(
                    IKCustomEventData(data.adPriority ?: 0, unit, 0L)
                )
            }
        }

        withContext(Dispatchers.Main) {
            Rewarded.request(unit)
        }

        // The timeout watch starts only after the request has been issued.
        tracker.startTimeoutWatch(this, requestId)
    }
}

internal object FairBidInitializer {
    var isInitialized: Boolean = false

    val resetFlag = AtomicBoolean(false)

    /** FairBid takes part once the remote config names it with an app key. */
    fun isEnabled(): Boolean = isInitialized

    suspend fun initialize(appKey: String): Boolean {
        // A blank key sets the flag to false, and any non-blank key sets it to true.
        isInitialized = appKey.isNotBlank()
        return initialize()
    }

    suspend fun initialize(): Boolean {
        // getAndSet lets only the first call in each window launch the reset. For example, calls
        // at 0s and 10s start one coroutine, the flag clears at 30s, and the next call starts
        // another. This does not affect the return value.
        if (!resetFlag.getAndSet(true)) {
            // Clears the flag again after 30 seconds
            CoroutineScope(Dispatchers.Main).launch {
                delay(30000L)
                resetFlag.set(false)
            }
        }
        return isInitialized
    }
}
