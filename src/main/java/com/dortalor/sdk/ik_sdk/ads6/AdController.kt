/*
 * Runs interstitials from one singleton object. The network loaders are created lazily and handed
 * to the base class through the get*Controller overrides. The configuration is polled from
 * AdDataRepository, and loads run in the base scope under a label. The show entry points check for
 * an activity, the premium state, another full-screen ad and the 500 ms gap, then hand off to
 * showInterstitial. The shared state is the showing flag and lastDismissTime; both are volatile
 * because callbacks write them and main-thread coroutines read them. AdLoadCallback2 sets
 * lastDismissTime when an ad is dismissed.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBaseDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkInterDto
import com.dortalor.sdk.ik_sdk.ads.AdConfig
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider
import com.dortalor.sdk.ik_sdk.ads2.InterstitialAdManager
import com.dortalor.sdk.ik_sdk.ads4.AdManagerLoader3
import com.dortalor.sdk.ik_sdk.ads9.AdMobLoader
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.sdk.ik_sdk.listener.LoadingDialogTask
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager
import com.dortalor.sdk.ik_sdk.loader.AdLoader2
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.FullScreenAdCheckLambda
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.startup.PremiumChecker
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The interstitials' controller: its network adapters (AdMob, Ad Manager, MAX; FairBid has no
 * interstitial adapter here), the interstitial configuration, the loads by label, and the show of
 * the best ready interstitial with its callbacks, show time-out and the 500 ms guard between two
 * shows. The decompiled files also call it InterstitialAds2 and ads6.AdLoader2.
 */
object AdController : AdLoader2() {
    /**
     * Every log helper below writes under this one tag.
     */
    private const val TAG = "IKInterstitialAd"

    /**
     * The getter is renamed on the JVM because it would otherwise be getInstance(), clashing with
     * the static method below; both return the object itself.
     */
    @get:JvmName("instanceRef")
    val instance: AdController get() = this
    @JvmStatic fun getInstance(): AdController = this

    // ── Network adapters ─────────────────────────────────────────────────────

    val adMobLoader = lazy { AdMobLoader() }
    /**
     * The loader is built on the first read of .value and reused after that.
     */
    val adManagerLoader = lazy { AdManagerLoader3() }
    /**
     * Null when AdConfigProvider.isEnabled() is false at the first access. lazy caches that
     * result, so a later change of isEnabled is not seen.
     */
    val interstitialAdManager = lazy { if (AdConfigProvider.isEnabled()) InterstitialAdManager() else null }

    /** FairBid has no interstitial adapter in this SDK; its slot stays empty. */
    val fairBidLoader = lazy<AdLoadManager?> { null }

    /** Playgap's full-screen presenter (not part of this SDK); its slot stays empty. */
    val presenterLazy = lazy<FullScreenPresenter?> { null }

    /**
     * These names return the same Lazy holders, not their values, so reading through them shares
     * the one cached loader.
     */
    val admobLoader get() = adMobLoader
    val maxLoader get() = interstitialAdManager
    val adMaxLoader get() = interstitialAdManager

    override fun getAdFormat(): IKAdFormat = IKAdFormat.INTER
    override fun getAdMobController(): AdLoadManager = adMobLoader.value
    override fun getAdManagerController(): AdLoadManager = adManagerLoader.value
    override fun getAdMaxController(): AdLoadManager? = interstitialAdManager.value
    override fun getFairBidController(): AdLoadManager? = fairBidLoader.value

    // ── Configuration ────────────────────────────────────────────────────────

    val repository = MutableStateFlow<AdDataRepository?>(AdDataRepository)
    val adRepository get() = repository

    /**
     * Written only by ensureInitialized. It keeps the last configuration read, so a later poll
     * that finds nothing still returns the earlier one.
     */
    var sdkBaseDto: IKSdkInterDto? = null
    val baseDto: IKSdkBaseDto? get() = sdkBaseDto

    /** Reads the interstitial configuration, waiting up to 2 s for the remote config to arrive. */
    suspend fun ensureInitialized(): IKSdkInterDto? {
        // Four tries with a 500 ms delay after each, about 2 s at most. For example, a
        // configuration that appears 700 ms in is found on the third try, at roughly 1000 ms. If
        // it never appears, sdkBaseDto is returned, which is null unless an earlier call filled
        // it.
        repeat(4) {
            AdDataRepository.getInter()?.let {
                sdkBaseDto = it
                // A non-local return from the inline repeat lambda: it ends ensureInitialized
                // itself, not just this try.
                return it
            }
            delay(500L)
        }
        return sdkBaseDto
    }

    suspend fun ensureReady() = ensureInitialized()
    /**
     * For this controller, the base class's load-with-retry is just the configuration poll.
     */
    override suspend fun loadAdWithRetry(): IKSdkBaseDto? = ensureInitialized()

    // ── Logs ─────────────────────────────────────────────────────────────────

    @JvmStatic fun log(tag: String, message: Any?) = LogDispatcher.logDebug(TAG) { "$tag: ${describe(message)}" }
    fun showLog(message: () -> String) = LogDispatcher.logDebug(TAG, message)
    fun trackEvent(tag: String, message: () -> String) = LogDispatcher.logDebug(TAG) { "$tag: ${message()}" }
    fun report(tag: String, message: () -> String) = trackEvent(tag, message)
    fun reportLabel(tag: String, message: () -> String) = trackEvent(tag, message)
    fun reportCustom(tag: String, message: () -> String) = trackEvent(tag, message)
    fun ikSdkPrinted(tag: String, message: () -> String) = trackEvent(tag, message)
    fun logCall(tag: String, message: () -> String) = trackEvent(tag, message)
    fun trackLabel(tag: String, message: Any?) = log(tag, message)
    fun logTrace(tag: String, message: Any?) = log(tag, message)

    /** A step of the show reported under [tag]; [action] is a log line or a step to run. */
    fun dispatch(tag: String, action: Any?) {
        // Order matters here. A Kotlin lambda is a Function0, so it is logged for its text, not
        // run. Only a non-Function0 Runnable is run. Anything else is logged by its toString.
        when (action) {
            is Function0<*> -> log(tag, action)
            is Runnable -> action.run()
            else -> log(tag, action)
        }
    }

    /**
     * Examples: { "x" } gives "x", 42 gives "42", and null gives "null".
     */
    private fun describe(message: Any?): String = when (message) {
        is Function0<*> -> message().toString()
        else -> message.toString()
    }

    // Log lines the show steps build from a screen name.
    @JvmStatic fun getAdUnit(key: String) = "$key, getAdUnit"
    @JvmStatic fun loadAd(key: String) = "$key, loadAd"
    @JvmStatic fun showAd(key: String) = "$key, showAd"
    @JvmStatic fun preloadAd(key: String) = "$key, preloadAd"

    // ── State ────────────────────────────────────────────────────────────────

    @Volatile private var showing = false
    fun isShowing(): Boolean = showing
    fun setShowing(value: Boolean) {
        showing = value
    }

    /** When the last interstitial closed; a new one is not shown within 500 ms of it. */
    @get:JvmName("lastDismissTimeValue")
    @set:JvmName("lastDismissTimeValue")
    @Volatile var lastDismissTime = 0L
    /**
     * lastDismissedAt, get/setLastDismissTime, getTimeBase and blockEndMillis all read or write
     * this one field.
     */
    var lastDismissedAt: Long
        get() = lastDismissTime
        set(value) {
            lastDismissTime = value
        }

    fun getLastDismissTime() = lastDismissTime
    fun setLastDismissTime(value: Long) {
        lastDismissTime = value
    }

    fun getTimeBase() = lastDismissTime
    fun blockEndMillis() = lastDismissTime

    /** Whether any full-screen ad (of any controller or ad activity) is on screen. */
    suspend fun isFullScreenAdShowing(): Boolean = FullScreenAdCheckLambda { showLog { it } }.invoke()

    /** The show waits at most this long for the ad to open before the caller goes on. */
    suspend fun delayCoroutine() = delay(AdConfig.showTimeoutMs + 7_000L)

    // ── Load ─────────────────────────────────────────────────────────────────

    /** Preloads the configured interstitials (at start). */
    fun load() {
        // A SupervisorJob in the launch context replaces the scope's job as parent. Cancelling the
        // scope therefore does not cancel this load, and a failure here does not cancel the scope.
        scope.launch(SupervisorJob()) {
            val dto = ensureInitialized() ?: return@launch
            // enablePreload != false counts a null as enabled. With no configuration or no adapter
            // list, nothing loads.
            val adapters = dto.adapters?.filter { it.enable && it.enablePreload != false } ?: return@launch
            // Adapters whose network has no loader are skipped. Each load gets this coroutine's
            // scope and no listener.
            for (adapter in adapters) getLoader(adapter.adNetwork)?.load(this, adapter, null)
        }
    }

    /** Loads the interstitials configured for [label] ("start" is the first screen's). */
    fun loadAd(label: String, listener: AdLoadListener?) {
        // Set before the launch, so the loading flag is already on when loadAd returns.
        setLoading(true)
        scope.launch(SupervisorJob()) {
            // A null listener is replaced by quietListener, so LoadResultListener always has a
            // target.
            LabelAdLoader(LoadResultListener(listener ?: quietListener, label), label).load(this)
        }
    }

    /**
     * Ignores both results; used when the caller gave no listener.
     */
    private val quietListener = object : AdLoadListener {
        override fun onAdLoaded() = Unit
        override fun onAdLoadFail(error: IKAdError) = Unit
    }

    /** Loads the interstitial of [screen] and says whether one is ready. */
    suspend fun loadScreen(screen: String): Boolean {
        // The first complete() decides the result, and later calls are ignored. If neither
        // callback ever fires, await suspends until the caller is cancelled.
        val done = CompletableDeferred<Boolean>()
        loadAd(screen, object : AdLoadListener {
            override fun onAdLoaded() {
                done.complete(true)
            }

            override fun onAdLoadFail(error: IKAdError) {
                done.complete(false)
            }
        })
        return done.await()
    }

    /** Adds [network]'s ready interstitial (loaded within [cacheHours]) to [priorities]. */
    suspend fun loadAds(priorities: ArrayList<SDKAdPriorityDto>, network: AdNetwork, cacheHours: Int) {
        // network.value is both the loader lookup key and the network of the added row.
        val loader = getLoader(network.value) ?: return
        val ad = loader.getReadyAd(cacheHours) ?: return
        // The row holds (network, adPriority, showPriority). Nothing is added when there is no
        // loader or no ready ad, so the list can stay empty.
        priorities.add(SDKAdPriorityDto(network.value, ad.adPriority, ad.showPriority))
    }

    /** Whether an interstitial is ready; with [load] a load is started when none is. */
    suspend fun awaitReady(load: Boolean): Boolean {
        // The result reflects the state before any load. With none ready and load true, this
        // returns false while the "start" load runs in the background.
        val ready = isAvailable(8)
        if (!ready && load) loadAd("start", null)
        return ready
    }

    // ── Show ─────────────────────────────────────────────────────────────────

    /**
     * Shows the best ready interstitial of [screen]; [callback] hears it shown (onRetry), closed
     * and failed. With [recallAd] a failed show falls back on [showAdError].
     */
    fun showInterstitial(activity: Activity, screen: String, recallAd: Boolean, callback: InterstitialCallback) {
        // Runs on the main thread, in a coroutine detached from the scope's job.
        scope.launch(SupervisorJob() + Dispatchers.Main) {
            // One holder is given to both the reporter and showAdsCoroutine, so a job stored by
            // one is seen by the other.
            val jobRef = Ref.ObjectRef<Job?>()
            val reporter = InterstitialAdCallback(jobRef, callback, recallAd, activity)
            // A fresh empty list for the priority rows of this show.
            showAdsCoroutine(ArrayList(), jobRef, callback, activity, screen, reporter)
        }
    }

    /**
     * Shows [screen]'s interstitial for a caller that hears it through [callback]; with a
     * [loadingTask] the loading dialog shows before the ad opens.
     */
    fun showAd(activity: Activity?, screen: String, callback: InterstitialCallback, recallAd: Boolean, loadingTask: LoadingDialogTask?) {
        // These checks run at once on the caller's thread, in this order: missing activity, then
        // premium. Either one fails the callback right away.
        if (activity == null) {
            callback.onAdShowFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            return
        }
        if (!PremiumChecker.canShowAds()) {
            callback.onAdShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
            return
        }
        // With a loadingTask, ForwardingAdListener wraps the callback. The dialog is shown in its
        // own coroutine, launched before the show's coroutine but running independently of it.
        val listener = if (loadingTask == null) callback else ForwardingAdListener(callback, loadingTask).also {
            scope.launch(SupervisorJob()) { loadingTask.showLoading() }
        }
        showInterstitial(activity, screen, recallAd, listener)
    }

    /** Shows [screen]'s interstitial; the app's [listener] hears it shown, closed or failed. */
    fun showAd(activity: Activity?, screen: String, listener: AdsListener?) {
        if (activity == null) {
            listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            return
        }
        // Calls a three-argument InterstitialShowCoroutine, which is not the five-argument show
        // step in InterstitialSteps.
        scope.launch(SupervisorJob() + Dispatchers.Main) { InterstitialShowCoroutine(listener, screen, activity).run() }
    }

    /**
     * The app's interstitial show: the checks of [InterstitialShowCoroutine] (premium, another ad
     * on screen, shows too close together), then the show; with [showLoading] the app's
     * [loadingTask] dialog shows while the ad opens.
     */
    fun showAd(activity: Activity?, screen: String, listener: AdsListener?, showLoading: Boolean, loadingTask: LoadingDialogTask?) {
        // Without showLoading, or without a loadingTask, this is the plain AdsListener show.
        if (!showLoading || loadingTask == null) return showAd(activity, screen, listener)
        if (activity == null) {
            listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.CONTEXT_NOT_VALID))
            return
        }
        scope.launch(SupervisorJob() + Dispatchers.Main) {
            // Unlike the InterstitialCallback overload, the premium check runs inside the
            // coroutine, so this failure reaches the listener after showAd has returned.
            if (!PremiumChecker.canShowAds()) {
                listener?.onAdsShowFail(IKAdError(IKSdkErrorCode.USER_PREMIUM))
                return@launch
            }
            // Tracked before the checks below, so shows that then fail are still counted as
            // pre_show.
            AdTracker.trackAdShow("inter", "pre_show", screen)
            val wrapper = ScreenInterstitialAdsListener(listener, screen)
            // The check runs on Default, then the coroutine resumes on Main.
            if (withContext(Dispatchers.Default) { isFullScreenAdShowing() }) {
                wrapper.onAdsShowFail(IKAdError(IKSdkErrorCode.OTHER_ADS_SHOWING))
                return@launch
            }
            // The "start" screen is exempt. For example, after a dismiss at 10000 ms, a show at
            // 10300 gives 300 < 500 and fails with SHOW_ADS_FAST, while a show at 10600 passes. A
            // lastDismissTime of 0 always passes.
            if (screen != "start" && System.currentTimeMillis() - lastDismissTime < 500L) {
                wrapper.onAdsShowFail(IKAdError(IKSdkErrorCode.SHOW_ADS_FAST))
                return@launch
            }
            // Starts empty and is shared with LoadingAdListener.
            val pending = Ref.ObjectRef<(() -> Unit)?>()
            // Events pass through LoadingAdListener, then ScreenAdListener, then AdLoadCallback2,
            // then the wrapper, then the app's listener. AdLoadCallback2 posts to the main thread
            // and records the dismiss time.
            val inner = ScreenAdListener(AdLoadCallback2(Handler(Looper.getMainLooper()), wrapper), screen)
            // recallAd is false here, so a failed show is not routed to showAdError.
            showInterstitial(activity, screen, false, LoadingAdListener(inner, loadingTask, pending))
        }
    }

    /** A failed show with recall: the caller hears the failure. */
    fun showAdError(activity: Activity, screen: String, error: IKAdError, listener: InterstitialCallback?) {
        // Logs the failure and passes it to the listener; nothing is retried here.
        log("showAds", "$screen, recall show failed $error")
        listener?.onAdShowFail(error)
    }

    /** Playgap's full-screen show, as the native interstitial activity reaches it. */
    fun interface FullScreenPresenter {
        fun show(scope: CoroutineScope, activity: Activity, placement: String, reporter: AdEventReporter)
    }
}

/** The interstitial controller under its other names. */
typealias InterstitialAds2 = AdController
typealias AdLoader2 = AdController
typealias SettingsAdLoader = AdController
