/*
 * Drives one ad widget's container view. showAd records the screen, configuration and format, then
 * sends the load to the banner, native or full native controller with an event relay. Those relays
 * place the result through loadOrFail, which swaps the view in, destroys the previous ad and
 * updates the shown-ad state. WidgetEvents and WidgetTracker report shows, clicks and failures
 * under the current format to the tracking and to the app's listener. The companion's static
 * helpers forward to the same methods, and destroy cancels the widget's coroutines and releases
 * its ad.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.view.View
import android.view.ViewGroup
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.banner2.BannerController
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import com.dortalor.sdk.ik_sdk.loader2.AdCacheManager
import com.dortalor.sdk.ik_sdk.loader2.AdLoaderRegistry
import com.dortalor.sdk.ik_sdk.loader2.AdServiceLocator
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.dortalor.sdk.ik_sdk.tracking.AdFormatTracker
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The ad of one widget (an IkmWidgetAdView): shows a screen's banner or native ad in [adView] as
 * the screen's configuration says (format, networks, backup), keeps the shown ad and reports the
 * show to the app's [showListener] and to the tracking.
 */
class AdManager(var adView: ViewGroup? = null) {
    /**
     * Every coroutine the widget starts runs on the main thread; destroy cancels this scope's
     * children, and the SupervisorJob keeps one failed child from stopping the others.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** The widget's tracking of its current format and screen. */
    val tracker = WidgetTracker()
    /**
     * All of these return the same WidgetTracker instance.
     */
    val formatTracker get() = tracker
    fun tracker() = tracker
    fun currentTracker() = tracker

    /**
     * These aliases read adView when they are called, so they follow a later change of the
     * container and are null while it is null.
     */
    val containerView get() = adView
    val container get() = adView
    val adContainer get() = adView
    val bannerView get() = adView
    fun bannerView() = adView

    /** The native template the app chose for this widget. */
    var template: IKNativeTemplate = IKNativeTemplate.NORMAL_LAYOUT

    /** The native layout the widget shows its native ads in. */
    var widgetLayout: IkmWidgetAdLayout? = null

    /**
     * The show events reach the app only through this field; while it is null they are still
     * tracked, but the app is not told.
     */
    var showListener: AdShowListener? = null

    /** The last show failure, handed to the app's listener with the failed event. */
    var lastShowError: IKAdError? = null
    /**
     * Both return the listener current at the time of the call.
     */
    val callback get() = showListener
    val adListener get() = showListener

    /**
     * The ad now in the container; loadOrFail replaces it and destroy clears it.
     */
    var loadedAd: IKSdkBaseLoadedAd? = null
    /**
     * Keeps the id of the last ad placed, or of the ad current when a show began, even after
     * loadedAd has been cleared.
     */
    var fallbackUuid: String? = null
    val currentAd get() = loadedAd
    val currentUuid get() = loadedAd?.uuid
    fun currentUuid() = currentUuid
    val adUuid get() = fallbackUuid
    val lastAdUuid get() = fallbackUuid

    // ── Collapsible banner ───────────────────────────────────────────────────

    /** The expanded collapsible banner, shown over the screen above the widget. */
    var popupWindow: android.widget.PopupWindow? = null
        set(value) {
            // Storing a window also sets the shared openCollapse to dismiss it; storing null
            // leaves openCollapse pointing at the previous window.
            field = value
            // The app closes the expanded banner before its next screen shows its own.
            if (value != null) openCollapse = { runCatching { value.dismiss() } }
        }
    /**
     * Another name for popupWindow, so writes to it also update openCollapse.
     */
    var collapsePopup: android.widget.PopupWindow?
        get() = popupWindow
        set(value) {
            popupWindow = value
        }
    val parentView: ViewGroup? get() = adView
    val bannerContainer: ViewGroup? get() = adView
    val anchorView: View? get() = adView
    /**
     * Null while the widget has no container.
     */
    val context get() = adView?.context
    var isDestroyed = false

    /** The expanded banner has been closed: the widget keeps showing it collapsed. */
    fun onCollapseDismissed() {
        // Clears only this widget's field; the companion's openCollapse keeps its dismiss action
        // until closeOpenCollapse runs.
        popupWindow = null
    }

    fun nativeLayout(): IkmWidgetAdLayout? = createWidgetLayout()

    /** A layout of the app's that the widget puts in its emptied container (-1: none). */
    var layoutId: Int = -1

    /** A loaded ad is on its way to the widget. */
    fun markAdLoaded() {
        // Only the loading flag is cleared; the ad itself is placed by loadOrFail.
        isLoading = false
    }

    fun onAdShowed(detail: IKSdkProdWidgetDetailDto?) = recordDetail(detail)

    var screenName: String? = null
    val screenId get() = screenName
    /**
     * Reads as an empty string until a screen is set.
     */
    val placement get() = screenName ?: ""
    val adPlacement get() = screenName ?: ""
    val adConfig get() = screenName ?: ""
    var widgetDetail: IKSdkProdWidgetDetailDto? = null
    var collapseCount: Int = 0

    /**
     * Volatile, so a write on one thread is seen at once on others.
     */
    @Volatile var isShowing = false
    @Volatile var isLoading = false
    var isLocked = false
    /**
     * Both read isLocked.
     */
    val keepFlag get() = isLocked
    val keepShowing get() = isLocked
    var showPending = false

    val repository get() = AdDataRepository
    fun repository() = AdDataRepository
    /**
     * Starts out holding the AdDataRepository object; repositoryFlow returns this same flow.
     */
    val repositoryState = MutableStateFlow<AdDataRepository?>(AdDataRepository)
    val repositoryFlow get() = repositoryState

    /** The events the widget sends for its screen. */
    val config = WidgetEvents()

    /**
     * An inner class, so each event uses this widget's current format and its show listener at the
     * time of the call.
     */
    inner class WidgetEvents {
        fun onAdClickEvent(screen: String) {
            // Tracked first, then the app is told.
            AdTracker.trackAdShow(tracker.adFormat, "clicked", screen)
            showListener?.onAdClick()
        }

        fun onAdFailedToShowEvent(screen: String, error: String) {
            AdTracker.trackAdShow(tracker.adFormat, "show_failed", screen, "message" to error)
            // The stored failure is passed to the app, or a generic SHOWING_FAIL when none was
            // stored; the message goes only to the tracking.
            showListener?.onAdShowFail(lastShowError ?: IKAdError(IKSdkErrorCode.SHOWING_FAIL))
        }

        fun onAdShowedEvent(screen: String) {
            AdTracker.trackAdShow(tracker.adFormat, "showed", screen)
            showListener?.onAdShowed()
        }
    }

    // ── Log and tracking ─────────────────────────────────────────────────────

    fun log(tag: String, message: () -> String) = LogDispatcher.logDebug("IKWidget_$tag", message)
    fun logDebug(tag: String, message: () -> String) = log(tag, message)
    fun sendEvent(tag: String, message: () -> String) = log(tag, message)
    fun logEvent(tag: String, message: () -> String) = log(tag, message)
    /**
     * A null action is logged as "null".
     */
    fun logEvent(tag: String, action: Any?) = log(tag) { action.toString() }

    /** Tracks [event] of the widget's format on [screen]. */
    fun logEvent(event: String, screen: String, vararg values: Pair<String, String>) =
        AdTracker.trackAdShow(tracker.adFormat, event, screen, *values)

    /**
     * All four forward to logEvent, so these events carry the widget's current format.
     */
    fun trackEvent(event: String, screen: String, vararg values: Pair<String, String>) = logEvent(event, screen, *values)
    fun trackAction(event: String, screen: String) = logEvent(event, screen)
    fun logStage(event: String, screen: String) = logEvent(event, screen)
    fun logPlacement(event: String, screen: String) = logEvent(event, screen)

    // ── State ────────────────────────────────────────────────────────────────

    fun applyAdFormat(format: IKAdFormat) {
        // Only the tracking format changes; no load starts.
        tracker.adFormat = format.value
    }

    /** Starts a show: the screen's previous ad is let go. */
    fun prepareShow() {
        // The uuid of the ad now shown is kept as the fallback; with no ad shown, the previous
        // fallback stays.
        isLoading = true
        fallbackUuid = loadedAd?.uuid ?: fallbackUuid
    }

    /**
     * Same as prepareShow.
     */
    fun resetAdState() = prepareShow()
    fun prepareScreen(screen: String) {
        screenName = screen
    }

    fun reset() {
        // Clears only the loading flag; the ad, screen and container are kept.
        isLoading = false
    }

    fun resetState() = reset()
    fun resetLoadState() = reset()
    fun clearAdState() = reset()
    /**
     * Empties the container but keeps loadedAd, so the ad is not destroyed.
     */
    fun clearWidget() = hideAdView()

    fun recordDetail(detail: IKSdkProdWidgetDetailDto?) {
        // The stored detail is what showCoroutine uses for a recall before asking the repository.
        widgetDetail = detail
    }

    fun onWidgetShown(detail: IKSdkProdWidgetDetailDto?) = recordDetail(detail)
    fun markShown(detail: IKSdkProdWidgetDetailDto?) = recordDetail(detail)
    fun onAdLoadSuccess() {
        isLoading = false
    }

    suspend fun waitFor(delayMillis: Long) = delay(delayMillis)

    /**
     * Returns null when no listener is set.
     */
    suspend fun clickCoroutine() = showListener?.onAdClick()
    suspend fun onBannerClicked() = clickCoroutine()
    suspend fun onBannerShown() {
        showListener?.onAdShowed()
    }

    // ── Show ─────────────────────────────────────────────────────────────────

    /** Shows [screen]'s ad of [detail]'s format: banners through the banner controller, natives through the native one. */
    fun showAd(format: IKAdFormat, screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) {
        // Screen, configuration and format are stored before the load starts, so events arriving
        // during it are tracked under the new values.
        screenName = screen
        widgetDetail = detail
        tracker.adFormat = format.value
        // Native and native banner get the native relay; every other format, including
        // NATIVE_FULL, gets AdShowFailedAction.
        val events: AdEventListener2 = when (format) {
            IKAdFormat.NATIVE, IKAdFormat.NATIVE_BANNER -> NativeAdShowHandler(this, screen, listener, detail)
            else -> AdShowFailedAction(this, screen, listener, detail)
        }
        // NATIVE_FULL is loaded through AdServiceLocator, native and native banner through
        // AdLoaderRegistry, and every other format, e.g. BANNER_COLLAPSE, through
        // BannerController.
        when (format) {
            IKAdFormat.NATIVE, IKAdFormat.NATIVE_BANNER -> AdLoaderRegistry.loadAndShow(screen, detail, events, false, true)
            IKAdFormat.NATIVE_FULL -> AdServiceLocator.loadAndShowAd(screen, detail, events, false, true)
            else -> BannerController.loadItem(screen, detail, events, false, true)
        }
    }

    /**
     * Forwards to the main showAd with the arguments in its order.
     */
    fun showAd(format: IKAdFormat, scriptName: String, screen: String, detail: IKSdkProdWidgetDetailDto, listener: AdShowListener) =
        showAd(format, screen, listener, detail)

    fun showBanner(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) = showAd(IKAdFormat.BANNER, screen, listener, detail)
    /**
     * Shows the screen as an inline banner.
     */
    fun showBannerInline(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto, recall: Boolean) =
        showAd(IKAdFormat.BANNER_INLINE, screen, listener, detail)
    fun showBannerCollapse(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) =
        showAd(IKAdFormat.BANNER_COLLAPSE, screen, listener, detail)
    fun showNative(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) = showAd(IKAdFormat.NATIVE, screen, listener, detail)
    fun showNativeBanner(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) =
        showAd(IKAdFormat.NATIVE_BANNER, screen, listener, detail)
    fun showBannerCollapseC1(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) =
        showAd(IKAdFormat.BANNER_COLLAPSE_C1, screen, listener, detail)
    fun showBannerCollapseC2(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) =
        showAd(IKAdFormat.BANNER_COLLAPSE_C2, screen, listener, detail)

    /**
     * The load names start the same show as their show counterparts; loadCollapseCustom maps to
     * the C1 collapsible banner.
     */
    fun loadBanner(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) = showBanner(screen, listener, detail)
    fun loadBannerInline(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto, recall: Boolean) =
        showBannerInline(screen, listener, detail, recall)
    fun loadBannerCollapse(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) = showBannerCollapse(screen, listener, detail)
    fun loadNative(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) = showNative(screen, listener, detail)
    fun loadNativeBanner(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) = showNativeBanner(screen, listener, detail)
    fun loadCollapseCustom(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) =
        showBannerCollapseC1(screen, listener, detail)
    fun loadBannerCollapseC2(screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) =
        showBannerCollapseC2(screen, listener, detail)

    /** Shows the ad the cross-format cache holds for [format], or reports that it has none. */
    fun showCachedAd(format: IKAdFormat, scriptName: String, screen: String, detail: IKSdkProdWidgetDetailDto?, listener: AdShowListener) {
        // The lookup is by format alone; an empty cache for the format fails with
        // NOT_VALID_ADS_TO_SHOW before the container is touched.
        val cached = AdCacheManager.getCachedAd(format)
        if (cached == null) {
            listener.onAdShowFail(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW))
            return
        }
        // The app hears onAdShowed only once the cached ad is in the container.
        loadOrFail(format, cached, { listener.onAdShowed() }, { listener.onAdShowFail(it) })
    }

    /** Puts [ad] in the widget, or reports that there is none. */
    fun showCachedAd(ad: IKSdkBaseLoadedAd?, onError: (IKAdError) -> Unit, format: IKAdFormat, detail: IKSdkProdWidgetDetailDto?, onShowed: () -> Unit) {
        // A null ad returns at once after calling onError.
        if (ad == null) return onError(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW))
        loadOrFail(format, ad, onShowed, onError)
    }

    fun showFromCache(format: IKAdFormat, scriptName: String, screen: String, detail: IKSdkProdWidgetDetailDto?, listener: AdShowListener) =
        showCachedAd(format, scriptName, screen, detail, listener)

    /**
     * Forwards to the cache show with the screen and script names in its order.
     */
    fun showFallback(format: IKAdFormat, screenName: String, scriptName: String, widgetDetail: IKSdkProdWidgetDetailDto?, callback: AdShowListener) =
        showCachedAd(format, scriptName, screenName, widgetDetail, callback)

    /**
     * Puts [adData]'s ad in the widget: a banner's view as it is, a native ad bound to the widget's
     * native layout; [onSuccess] or [onFailed] tells how it went.
     */
    fun loadOrFail(format: IKAdFormat, adData: IKSdkBaseLoadedAd, onSuccess: () -> Unit, onFailed: (IKAdError) -> Unit) {
        val container = adView
        // Without a container the show fails with VIEW_GROUP_NULL and the current ad stays as it
        // is.
        if (container == null) {
            onFailed(IKAdError(IKSdkErrorCode.VIEW_GROUP_NULL, "3"))
            return
        }
        // An ad that is already a View goes in as it is; a NativeAd is bound to the widget's
        // native layout; anything else gives no view.
        val view: View? = when (val ad = adData.loadedAd) {
            is View -> ad
            is NativeAd -> createWidgetLayout()?.also { it.bind(ad) }
            else -> null
        }
        // An ad with no usable view fails without touching the container or the current ad.
        if (view == null) {
            onFailed(IKAdError(IKSdkErrorCode.NOT_VALID_ADS_TO_SHOW))
            return
        }
        // The previous ad is destroyed only if it is a different object, so placing the same ad
        // again keeps it alive.
        loadedAd?.takeIf { it !== adData }?.destroyObject()
        (view.parent as? ViewGroup)?.removeView(view)
        // The view is first taken from any old parent, since addView throws for a view that still
        // has one; clearing the container leaves the new ad as its only child.
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
        // Marks the ad as displayed before the widget's state is updated.
        adData.setDisplayAdView(true)
        // The state changes before onSuccess, so the listener sees the new ad, its uuid and
        // loading cleared.
        loadedAd = adData
        fallbackUuid = adData.uuid
        isLoading = false
        onSuccess()
    }

    /**
     * Both names place the ad through loadOrFail.
     */
    fun handleAdLoaded(format: IKAdFormat, adData: IKSdkBaseLoadedAd, onSuccess: () -> Unit, onFailed: (IKAdError) -> Unit) =
        loadOrFail(format, adData, onSuccess, onFailed)

    fun showLoadedAd(format: IKAdFormat, adData: IKSdkBaseLoadedAd, onSuccess: () -> Unit, onFailed: (IKAdError) -> Unit) =
        loadOrFail(format, adData, onSuccess, onFailed)

    /** The widget's native layout for its template, made once. */
    fun createWidgetLayout(): IkmWidgetAdLayout? {
        // Null while there is no container; otherwise the layout is made once and reused, so
        // changing template afterwards has no effect until widgetLayout is cleared or replaced.
        val container = adView ?: return null
        return widgetLayout ?: IkmWidgetAdLayout.forTemplate(container.context, template).also { widgetLayout = it }
    }

    /** Empties the widget. */
    fun hideAdView() {
        // Only the views go; loadedAd and its resources are kept.
        adView?.removeAllViews()
    }

    /** Lets the widget's ad go (the view is gone). */
    fun destroy() {
        // The reload job and the scope's children are cancelled first, so no running step can
        // place a new ad after the container is emptied.
        reloadJob?.cancel()
        reloadJob = null
        scope.coroutineContext.cancelChildren()
        hideAdView()
        // The ad is destroyed and the reference dropped after its view has left the container.
        loadedAd?.destroyObject()
        loadedAd = null
        isShowing = false
    }

    // ── Names the show steps use ─────────────────────────────────────────────

    val keepAlive get() = isLocked
    val rootView: ViewGroup? get() = adView
    /**
     * Setting it replaces the layout createWidgetLayout reuses for native ads.
     */
    var adLayout: IkmWidgetAdLayout?
        get() = widgetLayout
        set(value) {
            widgetLayout = value
        }

    fun createAdLayout(): IkmWidgetAdLayout? = createWidgetLayout()

    /** The native layout is made before a loaded native ad is bound to it. */
    fun prepareLayout() {
        // The result is kept in widgetLayout, so the bind that follows reuses it.
        createWidgetLayout()
    }

    /** The screen the widget's events are tracked for. */
    fun currentAdNetwork(): String = screenName ?: ""

    /**
     * Only logs; nothing is sent to the tracking.
     */
    fun trackEvent(tag: String, message: () -> String) = log(tag, message)

    /** The widget's periodic reload (recall) of its screen's ad while it is attached. */
    var reloadJob: kotlinx.coroutines.Job? = null
    /**
     * A flag that only the reload steps use.
     */
    var autoReloadActive = false

    /** The collapsible banner: whether it has already been expanded once, and which expansion is showing. */
    var isReady = false
    /**
     * -1 while no expansion is showing.
     */
    var collapseIndex = -1

    /** The expanded collapsible banner has been closed: [ad] stays in the widget, collapsed. */
    fun onCollapseDismissed(ad: IKSdkBaseLoadedAd) {
        // The popup is dropped before the ad goes back into the container as a banner; both
        // callbacks are empty, so a failure here is silent.
        popupWindow = null
        loadOrFail(IKAdFormat.BANNER, ad, {}, {})
    }

    /**
     * The same as handleAdLoaded with the first two arguments swapped.
     */
    fun handleAdLoaded(adData: IKSdkBaseLoadedAd, format: IKAdFormat, onSuccess: () -> Unit, onFailed: (IKAdError) -> Unit) =
        loadOrFail(format, adData, onSuccess, onFailed)

    /**
     * Always places the ad as a banner.
     */
    fun showLoadedAd(adData: IKSdkBaseLoadedAd, onShowed: () -> Unit, onFail: (IKAdError) -> Unit) =
        loadOrFail(IKAdFormat.BANNER, adData, onShowed, onFail)

    /** The screen's ad has been shown: the widget keeps [detail] for its reloads. */
    fun showBanner(detail: IKSdkProdWidgetDetailDto?) = recordDetail(detail)

    /**
     * Loads [format]'s ad of [screen] as [detail] says and puts it in the widget; [listener] hears
     * the load and the show.
     */
    fun loadAd(format: IKAdFormat, scriptName: String, screen: String, detail: IKSdkProdWidgetDetailDto, listener: AdEventListener2) {
        // The tracking format is set before the load, so load events are tracked under it.
        tracker.adFormat = format.value
        // Inside the object below, this means the listener, so the widget is captured here.
        val host = this
        BannerController.loadItem(screen, detail, object : AdEventListener2 {
            // A loaded ad counts as loaded only once it is in the container; if it cannot be
            // placed, the listener hears a show failure instead.
            override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) =
                host.loadOrFail(format, adData, { listener.onAdLoaded(adData, scriptName, adNetworkName) },
                    { listener.onAdShowFail(it, scriptName, adNetworkName) })
            // The remaining events are passed on unchanged.
            override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) =
                listener.onAdLoadFail(error, scriptName, adNetworkName)
            override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) =
                listener.onAdShowFail(error, scriptName, adNetworkName)
            override fun onAdImpression(scriptName: String, adNetworkName: String) = listener.onAdImpression(scriptName, adNetworkName)
            override fun onAdClicked(scriptName: String, adNetworkName: String) = listener.onAdClicked(scriptName, adNetworkName)
        }, false, true)
    }

    /**
     * Shows [screen]'s native full-screen ad in [layout] (the SDK's own ad screens); [listener]
     * hears it shown or failed.
     */
    fun bindLayout(layout: IkmWidgetAdLayout, screen: String, listener: AdShowListener) {
        // The given layout replaces the widget's layout, and the listener replaces the app's
        // listener for all later events.
        widgetLayout = layout
        showListener = listener
        // Runs in the widget's scope, so destroy cancels it.
        scope.launch { NativeShowAction(this@AdManager, screen).run() }
    }

    /** Shows the widget's screen again (a recall), telling [listener] how it went. */
    suspend fun showCoroutine(listener: AdShowListener) {
        // No screen, or neither a stored nor a repository configuration for it, fails with
        // NO_SCREEN_ID_AD.
        val screen = screenName ?: return listener.onAdShowFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
        val detail = widgetDetail ?: AdDataRepository.getProdWidgetDetail(screen)
            ?: return listener.onAdShowFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
        // The format is matched by its value; a value that matches no entry falls back to BANNER.
        val format = IKAdFormat.entries.firstOrNull { it.value == detail.adFormat } ?: IKAdFormat.BANNER
        // The show touches views, so it is started on the main thread.
        kotlinx.coroutines.withContext(Dispatchers.Main) { showAd(format, screen, listener, detail) }
    }

    /** The widget tracks its events as its current format, under the names its show steps use. */
    class WidgetTracker : AdFormatTracker("banner") {
        /**
         * These names all forward to the tracker's report methods.
         */
        fun logAdShowError(adNetworkName: String, screenName: String, scriptName: String, ikError: IKAdError) =
            reportShowFailed(adNetworkName, screenName, scriptName, ikError)
        fun reportAdFail(adNetworkName: String, placement: String, scriptName: String, error: IKAdError) =
            reportShowFailed(adNetworkName, placement, scriptName, error)
        fun logAdClicked(adNetworkName: String, screenName: String, scriptName: String, uuid: String) =
            reportClicked(adNetworkName, screenName, scriptName, uuid)
        fun logAdImpression(adNetworkName: String, screenName: String, scriptName: String, uuid: String) =
            reportImpression(adNetworkName, screenName, scriptName, uuid)
        fun logAdShowSuccess(adNetworkName: String, screenName: String, scriptName: String, adPriority: Int, uuid: String) =
            reportShowed(adNetworkName, screenName, scriptName, adPriority, uuid)
        /**
         * A load is reported as a showed event.
         */
        fun reportLoaded(adNetworkName: String, placement: String, scriptName: String, adPriority: Int, uuid: String) =
            reportShowed(adNetworkName, placement, scriptName, adPriority, uuid)
        /**
         * Forwards to preShow.
         */
        fun logShowRequest(screen: String) = preShow(screen)
    }

    /**
     * Shared by every widget: the one open collapsible banner and static forwards to a widget's
     * methods.
     */
    companion object {
        /** Collapses the banner that is expanded now; the banner sets it when it expands. */
        @Volatile
        var openCollapse: (() -> Unit)? = null

        /** Collapses the open collapsible banner, if there is one; it is closed only once. */
        fun closeOpenCollapse() {
            // The action runs and is then cleared, so a second call does nothing until a new popup
            // is stored.
            openCollapse?.invoke()
            openCollapse = null
        }

        /**
         * These forwards place the ad through the widget's loadOrFail; the ones without a format
         * place it as a banner.
         */
        @JvmStatic
        fun prepareShow(host: AdManager, ad: IKSdkBaseLoadedAd, format: IKAdFormat, onSuccess: () -> Unit, onFailed: (IKAdError) -> Unit) =
            host.loadOrFail(format, ad, onSuccess, onFailed)

        @JvmStatic
        fun handleLoadedAd(host: AdManager, ad: IKSdkBaseLoadedAd, onShowSuccess: () -> Unit, onShowFailure: (IKAdError) -> Unit) =
            host.loadOrFail(IKAdFormat.BANNER, ad, onShowSuccess, onShowFailure)

        @JvmStatic
        fun releaseViews(host: AdManager) = host.hideAdView()

        @JvmStatic
        fun showLoadedAd(host: AdManager, ad: IKSdkBaseLoadedAd, onSuccess: () -> Unit, onFailed: (IKAdError) -> Unit) =
            host.loadOrFail(IKAdFormat.BANNER, ad, onSuccess, onFailed)

        @JvmStatic
        fun handleLoaded(host: AdManager, ad: IKSdkBaseLoadedAd, onSuccess: () -> Unit, onFailed: (IKAdError) -> Unit) =
            host.loadOrFail(IKAdFormat.BANNER, ad, onSuccess, onFailed)

        @JvmStatic
        fun handleLoaded(host: AdManager, ad: IKSdkBaseLoadedAd, format: IKAdFormat, onSuccess: () -> Unit, onFailed: (IKAdError) -> Unit) =
            host.loadOrFail(format, ad, onSuccess, onFailed)

        @JvmStatic
        fun loadAd(host: AdManager, adData: IKSdkBaseLoadedAd, format: IKAdFormat, onSuccess: () -> Unit, onFailure: (IKAdError) -> Unit) =
            host.loadOrFail(format, adData, onSuccess, onFailure)

        /**
         * Both callbacks are empty, so the caller never hears how the show went.
         */
        @JvmStatic
        fun showAd(host: AdManager, ad: IKSdkBaseLoadedAd) = host.loadOrFail(IKAdFormat.BANNER, ad, {}, {})

        /**
         * Read at the time of the call.
         */
        @JvmStatic fun currentAd(host: AdManager) = host.currentAd
        @JvmStatic fun currentUuid(host: AdManager) = host.currentUuid
        @JvmStatic fun beginShow(host: AdManager) = host.prepareShow()
        @JvmStatic fun prepareForShow(host: AdManager) = host.prepareShow()
        /**
         * Empties the container without destroying the ad.
         */
        @JvmStatic fun prepareContainer(host: AdManager) = host.hideAdView()

        @JvmStatic
        fun startBanner(host: AdManager, screen: String, listener: AdShowListener, detail: IKSdkProdWidgetDetailDto) =
            host.loadBanner(screen, listener, detail)

        @JvmStatic
        fun onShown(host: AdManager, detail: IKSdkProdWidgetDetailDto?) = host.recordDetail(detail)

        @JvmStatic
        fun logEvent(host: AdManager, event: String, screen: String, vararg values: Pair<String, String>) =
            host.logEvent(event, screen, *values)

        /**
         * Fixed names for the widget's log lines.
         */
        @JvmStatic fun clickMessage() = "onAdClick"
        @JvmStatic fun closeMessage() = "onAdClose"
        @JvmStatic fun collapseMessage() = "onAdCollapsed"
        @JvmStatic fun destroyMessage() = "onAdDestroy"
        @JvmStatic fun dismissMessage() = "onAdDismiss"
        @JvmStatic fun expandMessage() = "onAdExpanded"
        @JvmStatic fun impressionMessage() = "onAdImpression"
        @JvmStatic fun loadFailMessage() = "onAdLoadFail"
        @JvmStatic fun loadStartMessage() = "onAdLoadStart"
        @JvmStatic fun loadSuccessMessage() = "onAdLoaded"
        @JvmStatic fun reloadMessage() = "reload"
        @JvmStatic fun showFailMessage() = "showFail"
        @JvmStatic fun showStartMessage() = "showStart"
        @JvmStatic fun showSuccessMessage() = "showed"
        @JvmStatic fun timeoutMessage() = "timeout"
        @JvmStatic fun screenMessage(format: Any?, screen: String?) = "format: $format, screen: $screen"
        /**
         * A null format gives "format: null".
         */
        @JvmStatic fun describeFormat(format: Any?) = "format: $format"
        /**
         * action runs on every call, and the line shows whatever it returns.
         */
        @JvmStatic fun describeAction(name: String, host: AdManager, action: () -> Any?): String = "$name: ${action()}"
    }
}

/** What the widget tells the app about its ad, as the widget's show steps name it. */
typealias AdShowCallback = AdShowListener
