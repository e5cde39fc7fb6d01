/*
 * Tracks one ad load attempt and reports its single outcome to the callback. The atomic completed
 * flag lets only the first call to failLoad or succeedLoad go on. When the unit's timeout is at
 * least 5000 ms, a Main-dispatcher scope is created, and startTimeoutWatch later waits out that
 * time. If neither result has arrived by then, the watcher sets timedOut and sends a
 * LOADING_AD_TIMEOUT failure through pendingCallback. After a timeout, a late failure is only
 * tracked, and a late success goes to LoadedAdSetup instead of the callback. Both outcomes are
 * logged with AdTracker.trackAdLoad.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdSizeDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class AdLoadTracker(
    val adNetworkName: String,
    val idAds: IKAdUnitDto,
    private val callback: AdLoadCallback,
) {
    /**
     * finished is set as soon as either result arrives and is what the timeout watcher checks;
     * timedOut is set only by the watcher and stops later results from reaching the callback.
     */
    var loaded = false
    var failed = false
    var finished = false
    var timedOut = false

    private val startTime = System.currentTimeMillis()
    /**
     * Only the first caller of failLoad or succeedLoad wins this compareAndSet; a later call still
     * sets finished but returns at once.
     */
    private val completed = AtomicBoolean(false)
    /**
     * A null timeout becomes 0, which is below the threshold, so no watcher scope is made.
     */
    private val timeOutMillis: Long = idAds.timeOut ?: 0L
    private var timeoutScope: CoroutineScope? = null
    private var timeoutJob: CompletableJob? = null
    private var pendingCallback: AdLoadCallback? = null

    init {
        // For example, timeOut 3000 leaves timeoutScope null, so startTimeoutWatch does nothing;
        // timeOut 5000 creates a Main scope with its own Job that can be cancelled on its own.
        if (timeOutMillis >= 5000L) {
            val job = Job()
            timeoutJob = job
            timeoutScope = CoroutineScope(Dispatchers.Main + job)
            // pendingCallback carries only the timeout report; it is cleared when that report
            // fires or when a success is accepted, so the report is sent at most once.
            pendingCallback = callback
        }
    }

    fun failLoad(
        ikSdkBaseAd: AdLoadManager,
        error: IKAdError,
        scriptName: String
    ) {
        // Set before the compareAndSet so the watcher treats the load as done even when this call
        // loses the race.
        finished = true
        if (!completed.compareAndSet(false, true)) return
        if (failed) return

        // The unit id is trimmed, and a null id becomes an empty string.
        val unitId = idAds.adUnitId?.trim()?.toString() ?: ""

        // Cancel timeout watcher if this wasn't a timeout.
        if (error != IKAdError(IKSdkErrorCode.LOADING_AD_TIMEOUT)) {
            timeoutJob?.cancel()
            timeoutScope?.cancel()
        }
        // After a timeout the caller already got a timeout failure from the watcher, so the real
        // error is only tracked.
        if (!timedOut) {
            callback.onAdFailedToLoad(adNetwork = adNetworkName, error = error)
        }
        AdTracker.trackAdLoad(
            loadStartedAt = startTime,
            priority = idAds.adPriority ?: 0,
            adType = ikSdkBaseAd.adType(),
            unitId = unitId,
            adId = ikSdkBaseAd.adId,
            status = "load_failed",
            message = "",
            "message" to error.message,
            "error_code" to error.code.toString(),
            "script_name" to scriptName,
            "is_time_out" to timedOut.toString()
        )
        failed = true
    }

    fun succeedLoad(
        ikSdkBaseAd: AdLoadManager,
        coroutineScope: CoroutineScope,
        ad: IKSdkBaseLoadedAd?,
        scriptName: String,
        dto: IKAdSizeDto?
    ) {
        finished = true
        if (!completed.compareAndSet(false, true)) return
        if (loaded) return

        val unitId = idAds.adUnitId?.trim()?.toString() ?: ""
        // The size data is attached to the ad only when both are non-null.
        dto?.let { data -> ad?.let {  response -> response.adSizeDto = data } }
        // Clearing this stops a watcher that wakes later from reporting a timeout for a load that
        // succeeded.
        pendingCallback = null

        if (!timedOut) {
            callback.onAdLoaded(adNetwork = adNetworkName, ad = ad)
        } else {
            // A success after a timeout is handed to LoadedAdSetup in a SupervisorJob, so a
            // failure there does not cancel the caller's scope.
            coroutineScope.launch(SupervisorJob()) {
                LoadedAdSetup(ikSdkBaseAd,ad).invoke()
            }
        }
        AdTracker.trackAdLoad(
            loadStartedAt = startTime,
            priority = idAds.adPriority ?: 0,
            adType = ikSdkBaseAd.adType(),
            unitId = unitId,
            adId = ikSdkBaseAd.adId,
            status = "loaded",
            message = "",
            "script_name" to scriptName,
            "is_time_out" to timedOut.toString()
        )
        loaded = true
        // Cancelling the job and scope ends any pending delay in the watcher.
        timeoutJob?.cancel()
        timeoutScope?.cancel()
    }

    /**
     * This does nothing when no timeout scope exists; if finished is already true when the delay
     * ends, nothing is reported.
     */
    fun startTimeoutWatch(ikSdkBaseAd: AdLoadManager, scriptName: String) {
        timeoutScope?.launch(SupervisorJob() + Dispatchers.Main) {
            delay(timeOutMillis)
            synchronized(this) {
                if (!finished) {
                    timedOut = true
                    pendingCallback?.onAdFailedToLoad(
                        adNetwork = adNetworkName,
                        error = IKAdError(IKSdkErrorCode.LOADING_AD_TIMEOUT),
                    )
                    pendingCallback = null
                }
            }
        }
    }

    /**
     * Starting a load only arms the timeout watcher.
     */
    fun onStartLoad(ikSdkBaseAd: AdLoadManager, scriptName: String) = startTimeoutWatch(ikSdkBaseAd, scriptName)

    companion object {
        // Forwards start-of-load tracking to AdLoadManager.
        fun trackLoadStart(adapter: AdLoadManager, startMs: Long, priority: Int, adUnit: String, scriptName: String?) =
            AdLoadManager.trackLoadStart(adapter, startMs, priority, adUnit, scriptName)
    }
}
