/*
 * Gives the widget's show steps the names its listeners call them by, and adds the listeners a
 * banner show needs. The show, show-fail and click steps run through run(), or through the
 * functions that take the host, build a step and invoke it at once. AdShowCallback wraps the app's
 * listener. It updates the manager's isShowing and isLoading flags and its event log before the
 * app hears each event. AttachStateListener2 and the native view factory serve the expanded
 * collapsible banner. AdLoadCallback2 uses a shared Ref.BooleanRef to flag that the expanded
 * banner has loaded.
 */
package com.dortalor.sdk.ik_sdk.banner

import android.content.Context
import android.view.View
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventListener2
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// The widget's show steps under the names its listeners call them by.

/** Passes the widget's showed / show-failed / clicked events on to the app's listener. */
internal typealias NativeAdController = ShownCoroutine
/**
 * These are only aliases: BannerManager and AdAvailabilityCheck are the same classes as
 * ShowFailCoroutine and ClickCoroutine, so any change to those classes shows up under these names
 * too.
 */
internal typealias BannerManager = ShowFailCoroutine
internal typealias AdAvailabilityCheck = ClickCoroutine

/**
 * Each run() simply calls the step's invoke(), so run() and invoke() do the same thing.
 */
internal suspend fun ShownCoroutine.run() = invoke()
internal suspend fun ShowFailCoroutine.run() = invoke()
internal suspend fun ClickCoroutine.run() = invoke()

/** A recall's events, passed on to the app's listener. */
internal suspend fun mainAdCallback(host: AdManager) = ClickCoroutine(host)()
/**
 * Builds the show-fail step with the error it must report and invokes it straight away; the step
 * is not kept afterwards.
 */
internal suspend fun exitInterstitialCallback(host: AdManager, error: IKAdError) = ShowFailCoroutine(host, error)()
internal suspend fun baseAd(host: AdManager) = ShownCoroutine(host)()

/** A premium user's recall: the app hears that no ad is shown. */
internal suspend fun adShowOwner(host: AdManager) = PremiumFailNotifier(host).run()

/** What the widget tells the app about its ad, as its native listener names it. */
typealias AdCallback = AdShowListener

/** The native full-screen show's listeners. */
internal typealias PlacementShowListener = AdShowListener2
/**
 * WidgetAdListener and AdListener2 are one class. It hands every AdEventListener2 call to a
 * NativeAdListener built from the same four arguments.
 */
internal typealias WidgetAdListener = AdListener2

/** Shows a loaded native full-screen ad in the widget and tells the app. */
class AdListener2(host: AdManager, screen: String, callback: AdShowListener, detail: IKSdkProdWidgetDetailDto) :
    AdEventListener2 by NativeAdListener(host, screen, callback, detail)

/**
 * The listener of a banner show: keeps the widget's showing state, tracks the show on [screenName]
 * and tells the app's [callback].
 */
internal fun AdShowCallback(adManager: AdManager, callback: AdShowListener?, screenName: String, adFormat: IKAdFormat): AdShowListener =
    object : AdShowListener {
        /**
         * isShowing is set before anything else, so the manager already counts the widget as
         * showing when the app's callback runs.
         */
        override fun onAdShowed() {
            adManager.isShowing = true
            // A finished show, whether it showed or failed, clears isLoading in both paths.
            adManager.isLoading = false
            // The screen name goes into the log, so each screen's shows are logged apart.
            adManager.logEvent("showed", screenName)
            // callback may be null; the manager's flags and log still change in that case.
            callback?.onAdShowed()
        }

        override fun onAdShowFail(error: IKAdError) {
            // While keepShowing is true, a failed show does not clear isShowing, so an ad already
            // on screen still counts as showing; when it is false the flag drops.
            if (!adManager.keepShowing) adManager.isShowing = false
            adManager.isLoading = false
            // The error code is turned into text with toString(), so the log gets only string
            // pairs.
            adManager.logEvent("show_failed", screenName, "error_code" to error.code.toString(), "message" to error.message)
            callback?.onAdShowFail(error)
        }

        override fun onAdClick() {
            // A click leaves the showing and loading flags as they are; only a log line naming the
            // format and screen is written.
            adManager.logEvent("loadAdCoreB1") { "format: $adFormat, screen: $screenName onAdClick" }
            callback?.onAdClick()
        }
    }

/** The log of a widget whose auto reload stops (its view has left the window). */
internal object AutoReloadAction {
    /**
     * toString gives the word that is logged for this object.
     */
    override fun toString() = "stop"
}

/** The expanded collapsible banner closes when the widget leaves the window. */
internal class AttachStateListener2(
    private val view: View,
    private val scope: CoroutineScope,
    private val host: AdManager,
) : View.OnAttachStateChangeListener {
    /**
     * Attaching needs no work; the listener acts only when the widget leaves the window.
     */
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        // The listener removes itself first, so a later attach and detach of the same view does
        // not dismiss again through it.
        view.removeOnAttachStateChangeListener(this)
        // collapsePopup may be null, and runCatching swallows any exception from dismiss, so the
        // detach callback never throws.
        runCatching { host.collapsePopup?.dismiss() }
    }
}

/** The expanded collapsible native ad of AdMob / Ad Manager: bound to the widget's native layout. */
internal object AdMobNativeViewFactory {
    /**
     * Returns null when any of the three is missing, so the caller gets no view rather than an
     * unbound layout.
     */
    fun createNativeAdView(context: Context?, ad: NativeAd?, layout: IkmWidgetAdLayout?): View? {
        if (context == null || ad == null || layout == null) return null
        (layout.parent as? android.view.ViewGroup)?.removeView(layout)
        // The layout has already been taken off its old parent, because an Android view can have
        // only one parent. It is then bound to the ad and returned as the same object, not a copy.
        layout.bind(ad)
        return layout
    }
}

/**
 * The same object, so Ad Manager's expanded native ad is bound exactly like AdMob's.
 */
internal typealias ManagerNativeViewFactory = AdMobNativeViewFactory

/**
 * The collapsible banner's second (expanded) banner: [loaded] is set once it is in, and the app's
 * [listener] hears the show.
 */
internal class AdLoadCallback2(private val loaded: Ref.BooleanRef, private val listener: AdShowListener) : AdEventListener2 {
    override fun onAdLoaded(adData: IKSdkBaseLoadedAd, scriptName: String, adNetworkName: String) {
        // The flag is set before the listener hears of the show, so code run by the listener
        // already sees loaded as true.
        loaded.element = true
        listener.onAdShowed()
    }

    /**
     * Load failures and show failures both reach the app as onAdShowFail; loaded stays false in
     * either case.
     */
    override fun onAdLoadFail(error: IKAdError, scriptName: String, adNetworkName: String) =
        listener.onAdShowFail(error)

    override fun onAdShowFail(error: IKAdError, scriptName: String, adNetworkName: String) =
        listener.onAdShowFail(error)

    /**
     * The script and network names are dropped; the app's listener only hears that a click
     * happened.
     */
    override fun onAdClicked(scriptName: String, adNetworkName: String) = listener.onAdClick()
}

/** Where the expanded collapsible banner opens ("top" or "bottom"). */
internal fun IKSdkProdWidgetDetailDto.getCollapsePosition(): String = collapsePosition ?: "bottom"

/**
 * The loaded ad is untyped (Any?), so callers must cast it to their network's type.
 */
internal fun IKSdkBaseLoadedAd.getLoadedAd(): Any? = loadedAd
