/*
 * Runs the splash screen's first ad. The load starts the interstitial and app-open loads for one
 * screen together and merges their two results into one answer for the app. The show launches a
 * FirstAdShowCoroutine on a main-thread scope and turns its callbacks into the app's AdsListener
 * calls. Logging and app-start tracking helpers share one tag, and runWithDelay polls a block
 * until it returns a value or about two seconds of retries have passed.
 */
package com.dortalor.sdk.ik_sdk.ads8

import android.app.Activity
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.ads6.AdController
import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.tracking.AdsCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The first ad of the app (the splash screen's): its load on start (the interstitial and the
 * app-open ad of the "start" screen) and its show when the splash screen is ready, with the
 * app-start tracking. The app reaches it through [loadSplashScreenAd] and [showSplashScreenAd].
 */
object AdsTrackingRepository {
    private const val TAG = "IKFirstAd"

    /**
     * Main dispatcher, so every launched step runs on the UI thread; the SupervisorJob keeps one
     * failed child from cancelling the others.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Starts out holding the AdDataRepository object itself; firstAdCache returns this same flow.
     */
    val adDataRepository = MutableStateFlow<AdDataRepository?>(AdDataRepository)
    val firstAdCache get() = adDataRepository

    // ── Logs and tracking ────────────────────────────────────────────────────

    fun setRunning(tag: String, message: () -> String) = LogDispatcher.logDebug(TAG) { "$tag: ${message()}" }
    /**
     * track and report are other names for setRunning, so every line goes to the debug log under
     * the same tag.
     */
    fun track(tag: String, message: () -> String) = setRunning(tag, message)
    fun report(tag: String, message: () -> String) = setRunning(tag, message)

    /** An analytics event of the first ad's show (time-out, forced dismiss…). */
    fun logEvent(event: String) = AdTracker.trackEvent(event)

    /** Milliseconds since [start], logged under [label]. */
    fun elapsedSince(label: String, start: Long): Long =
        (System.currentTimeMillis() - start).also { elapsed -> LogDispatcher.logDebug(TAG) { "$label after $elapsed ms" } }

    /** The app-start event: how long the first ad took and how it ended. */
    fun trackEvent(event: String, elapsed: Long, adType: Int, status: String, adId: String, error: IKAdError?) {
        // Every value is sent as a string, e.g. an elapsed time of 1234 becomes "1234".
        val params = arrayListOf("time" to elapsed.toString(), "ad_type" to adType.toString(), "status" to status, "ad_id" to adId)
        // The error code is added only when there is an error, so a successful start has four
        // parameters and a failed one has five.
        if (error != null) params += "error_code" to error.code.toString()
        AdTracker.trackEvent(event, *params.toTypedArray())
    }

    fun track(event: String, elapsed: Long, adType: Int, status: String, adId: String, error: IKAdError?) =
        trackEvent(event, elapsed, adType, status, adId, error)

    // ── Load ─────────────────────────────────────────────────────────────────

    /**
     * Loads the first screen's ads ([screen] is "start"): the interstitial and the app-open ad;
     * [listener] hears whether one of them is ready.
     */
    fun loadSplashScreenAd(activity: Activity?, screen: String, listener: AdLoadListener?) {
        setRunning("loadSplashScreenAd") { "$screen start" }
        // answered and failures belong to this one load; both results reach them on the main
        // thread, the app-open one through scope.launch below.
        var answered = false
        var failures = 0
        val once = object : AdLoadListener {
            override fun onAdLoaded() {
                // The first success wins and every later result is ignored.
                if (answered) return
                answered = true
                listener?.onAdLoaded()
            }

            override fun onAdLoadFail(error: IKAdError) {
                // A failure is reported only when the second failure arrives and no success came
                // first: interstitial fails, then app-open loads, gives onAdLoaded; both fail
                // gives onAdLoadFail with the second error.
                if (answered || ++failures < 2) return
                answered = true
                listener?.onAdLoadFail(error)
            }
        }
        // The interstitial load reports straight to the merged listener.
        AdController.loadAd(screen, once)
        // The app-open result is handed to the main thread, where the interstitial's arrives.
        AdListenerRegistry.loadAd(screen, object : AdLoadListener {
            override fun onAdLoaded() { scope.launch { once.onAdLoaded() } }
            override fun onAdLoadFail(error: IKAdError) { scope.launch { once.onAdLoadFail(error) } }
        })
    }

    // ── Show ─────────────────────────────────────────────────────────────────

    /** Shows the first ad on [activity]; the app's [listener] hears it shown, closed or failed. */
    fun showSplashScreenAd(activity: Activity, listener: AdsListener) {
        // Returns at once; the show runs in the main-thread scope, and the app learns the outcome
        // only through its listener.
        scope.launch { showAdForPlacement(activity, "start", listener) }
    }

    /**
     * Unlike showSplashScreenAd, this suspends the caller until the show routine returns.
     */
    suspend fun load(activity: Activity, listener: AdsListener) = showAdForPlacement(activity, "start", listener)

    /** The first ad's show (the interstitial unless the configuration says app-open first). */
    suspend fun showAdForPlacement(activity: Activity, screen: String, listener: AdsListener) {
        // Translates the show routine's callbacks into the app's AdsListener calls.
        val callback = object : AdsCallback {
            // The show steps report the ad on screen as onAdsError(priority, format).
            override fun onAdsError(code: Int, format: String) = listener.onAdsShowed()
            override fun onAdsShowFail(error: IKAdError) = listener.onAdsShowFail(error)
            override fun onAdsDismiss() = listener.onAdsDismiss()
        }
        // The routine runs inside this object's scope, so its coroutines use the main dispatcher.
        FirstAdShowCoroutine(activity, callback).run(scope)
    }

    /** Runs [block] after [first] ms, waiting [step] ms between tries while it gives null (up to 2 s). */
    suspend fun <T> runWithDelay(first: Long, step: Long, block: suspend () -> T?): T? {
        // The first try comes only after the initial delay.
        delay(first)
        var waited = 0L
        while (true) {
            // A non-null result ends the loop at once.
            block()?.let { return it }
            // Checked after each try, so the try made when the wait reaches 2000 ms is the last
            // one: first 500 and step 200 gives 11 tries, the last at 2500 ms, and then null.
            if (waited >= 2_000L) return null
            delay(step)
            waited += step
        }
    }
}

/** The tracking of the SDK's own events. */
internal object DortalorTracking {
    /**
     * Forwards the event name alone, with no parameters.
     */
    fun trackEvent(event: String) = AdTracker.trackEvent(event)
}
