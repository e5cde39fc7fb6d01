package com.dortalor.sdk.ik_sdk.ads8

import android.app.Activity
import app.consent.RemoteConfigRepository
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto
import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.tracking.AdsCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The first ad after launch, shown over the splash screen: its load for a label
 * ([loadSplashScreenAd]: an interstitial or an app-open ad, as the first-ad configuration says),
 * its show ([showSplashScreenAd], with the forced dismiss of [ShowTimeoutWatcher]) and the
 * app_start_track events of how long it took. The app reaches it as `ads8.q0_2`.
 */
object AdsTrackingRepository {
    private const val TAG = "IKFirstAds"

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The SDK's ad configuration, once the SDK has started. */
    val adDataRepository: MutableStateFlow<AdDataRepository?> get() = RemoteConfigManager.adRepository
    val firstAdCache: MutableStateFlow<AdDataRepository?> get() = adDataRepository

    /** When the splash screen asked for its first ad; the app_start_track times count from it. */
    @Volatile var startTime = 0L

    // ── Load ─────────────────────────────────────────────────────────────────

    /**
     * Loads the first ad for [screen] ("start"): the first-ad configuration is read (waiting up to
     * 1 s for it), then the interstitial or the app-open ad of its format; [listener] hears whether
     * one loaded.
     */
    fun loadSplashScreenAd(activity: Activity?, screen: String, listener: AdLoadListener?) {
        startTime = System.currentTimeMillis()
        scope.launch(SupervisorJob()) {
            SplashAdLoadTask(Ref.ObjectRef()).run()
            if (RemoteConfigRepository.firstAdsType == IKAdFormat.INTER.value) {
                adLoadRequest(screen, listener)
            } else {
                registerListener(screen, listener)
                AdListenerRegistry.loadAd(screen, null)
            }
        }
    }

    /** Calls [block] every [interval] ms until it gives a value or [timeout] ms have passed. */
    suspend fun <T> runWithDelay(timeout: Long, interval: Long, block: suspend () -> T?): T? {
        val end = System.currentTimeMillis() + timeout
        while (true) {
            block()?.let { return it }
            if (System.currentTimeMillis() >= end) return null
            delay(interval)
        }
    }

    // ── Show ─────────────────────────────────────────────────────────────────

    /** Shows the first ad over [activity]; [listener] hears it shown, closed or failed. */
    fun showSplashScreenAd(activity: Activity?, listener: AdsListener?) {
        if (activity == null) {
            NotifyAdShowFailed(listener, IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID)).run()
            return
        }
        scope.launch(SupervisorJob()) { ShowAdCoroutine(activity, listener ?: NoListener).run() }
    }

    /** Shows the first ad of [screen]; at most 6 s pass before [listener] hears it closed. */
    suspend fun showAdForPlacement(activity: Activity, screen: String, listener: AdsListener?) {
        report("showSplashScreenAd") { "$screen, show" }
        coroutineScope { FirstAdShowCoroutine(activity, FirstAdsCallback(listener)).run(this) }
    }

    suspend fun load(activity: Activity, listener: AdsListener) = showAdForPlacement(activity, "start", listener)

    /** The app's listener with the first ad's tracking: shown, failed (app_start_track), closed. */
    private class FirstAdsCallback(private val listener: AdsListener?) : AdsCallback {
        /** The ad has opened: [code] is its priority, [format] "inter" or "open". */
        override fun onAdsError(code: Int, format: String) {
            AdsShowedNotifier(listener).notifyShowed()
            scope.launch(SupervisorJob()) { FirstAdShowTracker(startTime, code, format).track() }
        }

        override fun onAdsShowFail(error: IKAdError) {
            NotifyAdShowFailed(listener, error).run()
            scope.launch(SupervisorJob()) { FirstOpenShowFailTracker.trackShowFail(startTime, error) }
        }

        override fun onAdsDismiss() {
            listener?.onAdsDismiss()
        }
    }

    private object NoListener : AdsListener {
        override fun onAdsShowed() = Unit
        override fun onAdsDismiss() = Unit
        override fun onAdsShowFail(error: IKAdError) = Unit
        override fun onAdsShowTimeout() = Unit
    }

    // ── Tracking and logs ────────────────────────────────────────────────────

    /** Milliseconds since [start], logged under [label]. */
    fun elapsedSince(label: String, start: Long): Long {
        val elapsed = System.currentTimeMillis() - start
        log(label) { "after $elapsed ms" }
        return elapsed
    }

    /** One app_start_track event: the time taken, the ad's priority and format, how it ended. */
    fun trackEvent(event: String, elapsed: Long, adType: Int, status: String, adId: String, error: IKAdError?) {
        val params = arrayListOf(
            "time" to elapsed.toString(),
            "priority" to adType.toString(),
            "status" to status,
            "ad_format" to adId,
        )
        if (error != null) {
            params.add("error_code" to error.code.toString())
            params.add("message" to error.message)
        }
        AnalyticsLogger.logEvent(event, *params.toTypedArray())
    }

    fun track(event: String, elapsed: Long, adType: Int, status: String, adId: String, error: IKAdError?) =
        trackEvent(event, elapsed, adType, status, adId, error)

    /** An event with no parameters ("start_show_timeout", "forge_dismiss_ad", "dismiss_ad"). */
    fun trackEvent(event: String) = AnalyticsLogger.logEvent(event)
    fun logEvent(event: String) = trackEvent(event)

    fun log(tag: String, message: () -> String) = LogDispatcher.logDebug(TAG) { "$tag: ${message()}" }
    fun track(tag: String, message: () -> String) = log(tag, message)
    fun report(tag: String, message: () -> String) = log(tag, message)
    fun setRunning(tag: String, message: () -> String) = log(tag, message)

    // Log lines of the first ad's steps.
    @JvmStatic fun trackFirstAd(dto: IKSdkFirstAdDto?): String = "firstAd format=${dto?.adsFormat}, timeOut=${dto?.timeOut}"
    @JvmStatic fun loadWithTimeout(name: String, timeoutMillis: Long): String = "$name, load with timeout $timeoutMillis"
}

/** The first ad's tracking under the name the show listeners give it. */
typealias DortalorTracking = AdsTrackingRepository
