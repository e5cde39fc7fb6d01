/*
 * Every entry point funnels into two paths. loadAd stores the listener and screen name on the
 * manager and launches WidgetAdShowCoroutine in the manager's scope. h launches the manager's
 * showCoroutine for an ad already in place. The template and app-layout entry points only set the
 * manager's template or widgetLayout before calling loadAd, so the show coroutine sees them when
 * it starts. Once the widget is registered through a, the lifecycle's onDestroy releases the ad
 * and unregisters the widget. Every path does nothing while adManager is null.
 */
package com.dortalor.android.sdk.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.sdk.ik_sdk.banner.AdManager
import com.dortalor.sdk.ik_sdk.banner.WidgetAdShowCoroutine
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The widget a screen puts where its banner or native ad goes: [e] (or [d] with the app's own
 * native layout) shows the screen's ad as the SDK's configuration for the screen says, and tells
 * the app through its listener; the ad goes when the widget's lifecycle ends ([a]).
 */
open class IkmWidgetAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), DefaultLifecycleObserver {
    /** The widget's ad. */
    var adManager: AdManager? = AdManager(this)
        /**
         * The setter is private and nothing here reassigns the manager, so the one built with this
         * view lasts as long as the widget; the null checks below still guard each call.
         */
        private set

    /** The widget's ad manager, as the SDK's own ad screens reach it. */
    val controller: AdManager? get() = adManager

    /** Whether the widget shows a shimmer while its ad loads. */
    var enableShimmer: Boolean = false
        private set

    /**
     * A Java-style setter is needed because the property's own setter is private; it only stores
     * the flag.
     */
    fun setEnableShimmer(enable: Boolean) {
        enableShimmer = enable
    }

    /** Whether the widget shows an ad. */
    val isAdLoaded: Boolean get() = adManager?.loadedAd?.loadedAd != null

    /**
     * This is the Java-style accessor. It is true only when the manager exists and both its
     * loadedAd holder and the ad object inside that holder are non-null.
     */
    fun getIsAdLoaded(): Boolean = isAdLoaded

    /** Ties the widget's ad to [lifecycle]: the ad is let go when it is destroyed. */
    fun a(lifecycle: Lifecycle) {
        // Registering makes onDestroy below run when the lifecycle reaches DESTROYED. Lifecycle
        // ignores an observer that is already added, so repeat calls add it once.
        lifecycle.addObserver(this)
    }

    /** Shows [screen]'s ad with the SDK's native [template]; [listener] hears how the show went. */
    fun e(screen: String, template: IKNativeTemplate, listener: AdShowListener?) {
        val manager = adManager ?: return
        // The template must be set before loadAd so that the show coroutine launched there renders
        // with it.
        manager.template = template
        loadAd(screen, listener)
    }

    /** e, d and h for the screens that pass only what to do once the ad is shown. */
    fun e(screen: String, template: IKNativeTemplate, onShowed: () -> Unit) = e(screen, template, showedListener(onShowed))

    /**
     * This overload wraps onShowed in a listener that hears only the shown event; shimmerLayout is
     * passed through unchanged.
     */
    fun d(shimmerLayout: Int, layout: IkmWidgetAdLayout, screen: String, onShowed: () -> Unit) =
        d(shimmerLayout, layout, screen, showedListener(onShowed))

    fun h(onShowed: () -> Unit) = h(showedListener(onShowed))

    /**
     * The listener runs onShowed after a successful show and ignores failures and clicks, so
     * callers of the lambda overloads never learn that a show failed.
     */
    private fun showedListener(onShowed: () -> Unit) = object : AdShowListener {
        override fun onAdShowed() = onShowed()
        override fun onAdShowFail(error: IKAdError) {}
        override fun onAdClick() {}
    }

    /** Shows [screen]'s ad in the app's native [layout] (the shimmer layout [shimmerLayout] shows meanwhile). */
    fun d(shimmerLayout: Int, layout: IkmWidgetAdLayout, screen: String, listener: AdShowListener?) {
        // Unlike e, this does not return early on a null manager. The layout is set only if the
        // manager exists, and loadAd then does its own null check.
        adManager?.widgetLayout = layout
        loadAd(screen, listener)
    }

    /**
     * This does the same as d, without a shimmer layout argument.
     */
    fun loadAdWithLayout(layout: IkmWidgetAdLayout, screen: String, listener: AdShowListener?) {
        adManager?.widgetLayout = layout
        loadAd(screen, listener)
    }

    fun loadWithLayout(layout: IkmWidgetAdLayout, screen: String, listener: AdShowListener?) = loadAdWithLayout(layout, screen, listener)

    /** Shows [screen]'s ad; [listener] hears how the show went. */
    fun loadAd(screen: String, listener: AdShowListener?) {
        val manager = adManager ?: return
        // Listener and screen are stored on the manager before the launch, so the show coroutine
        // reads them from there; a second call replaces both.
        manager.showListener = listener
        manager.screenName = screen
        // Passing a fresh SupervisorJob makes it the parent instead of the scope's job. A failing
        // show then does not cancel the manager's scope, and cancelling that scope does not reach
        // this show.
        manager.scope.launch(SupervisorJob()) { WidgetAdShowCoroutine(manager, screen).show() }
    }

    /** Loads [screen]'s ad (a list row's inline ad); [listener] hears how the show went. */
    fun f(screen: String, listener: AdShowListener?) = loadAd(screen, listener)

    /** Shows the widget's screen again (the recall of an ad already in place); [listener] hears how it went. */
    fun h(listener: AdShowListener) {
        val manager = adManager ?: return
        // Unlike loadAd, the listener goes straight to showCoroutine and is not stored on the
        // manager; the launch is detached the same way.
        manager.scope.launch(SupervisorJob()) { manager.showCoroutine(listener) }
    }

    /** Lets the widget's ad go when its dialog closes. */
    fun b() = destroyAd()

    /** Lets the widget's ad go. */
    fun destroyAd() {
        adManager?.destroy()
    }

    fun visible() {
        visibility = View.VISIBLE
    }

    fun gone() {
        visibility = View.GONE
    }

    /**
     * The ad is released first, and then the widget stops observing this lifecycle; removing the
     * observer inside its own callback is allowed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        destroyAd()
        owner.lifecycle.removeObserver(this)
    }
}
