/*
 * Runs app-open ads from one singleton object. Network loaders are created lazily, and the
 * configuration is polled with the same four tries as interstitials. Loads run by label, and after
 * each load result every listener registered with register() is told once and then dropped. Shows
 * check for an activity, the premium state and another full-screen ad; there is no minimum gap
 * between shows.
 */
package com.dortalor.sdk.ik_sdk.ads7

import android.app.Activity
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBaseDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkOpenDto
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider
import com.dortalor.sdk.ik_sdk.ads2.AdLoadAdapter
import com.dortalor.sdk.ik_sdk.ads4.AdManagerAppOpenLoader
import com.dortalor.sdk.ik_sdk.ads9.AppOpenLoader
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.FullScreenAdCheckLambda
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The app-open ads' controller: its network adapters (AdMob, Ad Manager, MAX), the app-open
 * configuration, the loads by label, and the show of the best ready app-open ad (at the first
 * screen and when the app comes back). The decompiled files also call it AppOpenAdManager.
 */
object AdListenerRegistry : AdLoader2() {
    private const val TAG = "IKAppOpenAd"

    /**
     * Renamed on the JVM so the getter does not clash with the static getInstance() below.
     */
    @get:JvmName("instanceRef")
    val instance: AdListenerRegistry get() = this
    @JvmStatic fun getInstance(): AdListenerRegistry = this

    // ── Network adapters ─────────────────────────────────────────────────────

    val adMobLoader = lazy { AppOpenLoader() }
    val adManagerLoader = lazy { AdManagerAppOpenLoader() }
    /**
     * Null if AdConfigProvider.isEnabled() is false at the first access; lazy keeps that result.
     */
    val adLoadAdapter = lazy { if (AdConfigProvider.isEnabled()) AdLoadAdapter() else null }

    val appOpenLoader get() = adMobLoader
    val maxLoader get() = adLoadAdapter
    val interstitialLoader get() = adLoadAdapter

    override fun getAdFormat(): IKAdFormat = IKAdFormat.OPEN
    override fun getAdMobController(): AdLoadManager = adMobLoader.value
    override fun getAdManagerController(): AdLoadManager = adManagerLoader.value
    override fun getAdMaxController(): AdLoadManager? = adLoadAdapter.value
    /**
     * Always null: this format has no controller in that slot.
     */
    override fun getFairBidController(): AdLoadManager? = null

    /**
     * The value of IKAdFormat.OPEN, the same format getAdFormat returns.
     */
    fun getAdType() = IKAdFormat.OPEN.value

    // ── Configuration ────────────────────────────────────────────────────────

    private var openDto: IKSdkOpenDto? = null
    fun currentDto(): IKSdkBaseDto? = openDto

    /** Reads the app-open configuration, waiting up to 2 s for the remote config to arrive. */
    suspend fun awaitReady(): IKSdkOpenDto? {
        // Four tries with a 500 ms delay after each. The return inside the inline lambda ends
        // awaitReady as soon as a configuration is found.
        repeat(4) {
            AdDataRepository.getOpen()?.let {
                openDto = it
                return it
            }
            delay(500L)
        }
        return openDto
    }

    override suspend fun loadAdWithRetry(): IKSdkBaseDto? = awaitReady()

    // ── Logs ─────────────────────────────────────────────────────────────────

    fun log(message: () -> String) = LogDispatcher.logDebug(TAG, message)
    fun logEvent(tag: String, message: () -> String) = LogDispatcher.logDebug(TAG) { "$tag: ${message()}" }
    fun logEventDto(tag: String, message: () -> String) = logEvent(tag, message)
    fun post(tag: String, message: () -> String) = logEvent(tag, message)
    fun logShowAds(tag: String, message: () -> String) = logEvent(tag, message)
    fun logAdsCall(tag: String, message: () -> String) = logEvent(tag, message)
    /**
     * Logs event.toString(); a null event logs "null".
     */
    fun dispatch(tag: String, event: Any?) = logEvent(tag) { event.toString() }

    // ── State ────────────────────────────────────────────────────────────────

    @Volatile private var showing = false
    fun isShowing(): Boolean = showing
    fun setShowingAd(value: Boolean) {
        showing = value
    }

    // ── Load ─────────────────────────────────────────────────────────────────

    private val registered = HashMap<String, AdLoadListener>()

    /** [listener] hears the result of the next app-open load. */
    fun register(key: String, listener: AdLoadListener) {
        synchronized(registered) { registered[key] = listener }
    }

    private fun notifyRegistered(loaded: Boolean, error: IKAdError?) {
        // The listeners are copied and the map cleared under the lock, then called outside it, so
        // a listener can register again without blocking. For example, two registered listeners
        // both hear one load's success and the map ends empty; a third, registered afterward,
        // waits for the next load's result.
        val listeners = synchronized(registered) { registered.values.toList().also { registered.clear() } }
        // A null error becomes NO_AD_FROM_SERVER, so each failed listener always gets an error.
        for (listener in listeners) if (loaded) listener.onAdLoaded() else listener.onAdLoadFail(error ?: IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER))
    }

    /** Preloads the first screen's app-open ads (at start). */
    fun preload() = loadAd("start", null)

    /** Loads the app-open ads configured for [label]. */
    fun loadAd(label: String, listener: AdLoadListener?) {
        // Set before the launch, so the flag is on when loadAd returns.
        setLoading(true)
        scope.launch(SupervisorJob()) {
            val result = object : AdLoadListener {
                override fun onAdLoaded() {
                    // The direct listener hears the result first, then the registered ones.
                    listener?.onAdLoaded()
                    notifyRegistered(true, null)
                }

                override fun onAdLoadFail(error: IKAdError) {
                    listener?.onAdLoadFail(error)
                    notifyRegistered(false, error)
                }
            }
            // The result listener is wrapped twice before LoadAdCoroutine runs the label's load in
            // this coroutine.
            LoadAdCoroutine(AdLoadCallback(com.dortalor.sdk.ik_sdk.ads8.AdLoadCallbackForwarder(result)), label).run()
        }
    }

    /** Loads [adapters] one network each, telling [listener] whether any ad came in. */
    suspend fun loadAds(adapters: List<IKAdapterDto>, listener: AdLoadListener?) = loadAdapters(adapters, listener)

    /** Adds [network]'s ready app-open ad (loaded within [cacheHours]) to [priorities]. */
    suspend fun loadAds(priorities: ArrayList<SDKAdPriorityDto>, network: AdNetwork, cacheHours: Int) {
        // network.value is both the loader key and the network of the added row.
        val loader = getLoader(network.value) ?: return
        val ad = loader.getReadyAd(cacheHours) ?: return
        // Nothing is added when there is no loader or no ready ad.
        priorities.add(SDKAdPriorityDto(network.value, ad.adPriority, ad.showPriority))
    }

    // ── Show ─────────────────────────────────────────────────────────────────

    /**
     * Shows the best ready app-open ad on [screen]; [callback] hears it shown (onRetry), closed
     * and failed.
     */
    fun showAd(activity: Activity?, screen: String, callback: InterstitialCallback?) {
        // Only the activity check runs on the caller's thread; the other checks run in a
        // main-thread coroutine.
        if (activity == null) {
            callback?.onAdShowFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            return
        }
        scope.launch(SupervisorJob() + Dispatchers.Main) {
            if (!PremiumChecker.canShowAds()) {
                callback?.onAdShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
                return@launch
            }
            // Tracked before the other-ad check, so a show refused below is still counted as
            // pre_show.
            AdTracker.trackAdShow("open", "pre_show", screen)
            val wrapper = AppOpenAdCallbackWrapper(callback, screen)
            // The check runs on Default, then the coroutine resumes on Main.
            if (withContext(Dispatchers.Default) { FullScreenAdCheckLambda { log { it } }.invoke() }) {
                wrapper.onAdShowFail(IKAdError(IKSdkErrorCode.OTHER_ADS_SHOWING))
                return@launch
            }
            val jobRef = Ref.ObjectRef<Job?>()
            // WidgetAdCallback and AdListenerDelegate both wrap the same wrapper, so the reporter
            // and the selector report to one callback.
            val reporter = AdShowCallback(jobRef, WidgetAdCallback(wrapper), activity)
            // Invoked with this coroutine as its scope, so the selection and show run inside this
            // launch.
            SelectAndShowAdsLambda(ArrayList(), jobRef, AdListenerDelegate(wrapper), activity, screen, reporter)(this)
        }
    }

    /** A failed app-open show: the caller hears the failure. */
    fun handleShowFail(activity: Activity, screen: String, error: IKAdError, callback: InterstitialCallback?) {
        // Logs the failure and passes it to the callback; nothing is retried.
        log { "$screen, show failed $error" }
        callback?.onAdShowFail(error)
    }
}

/** The app-open controller, as its show steps name it. */
typealias AppOpenAdManager = AdListenerRegistry
