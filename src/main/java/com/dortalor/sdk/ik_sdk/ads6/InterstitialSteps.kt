/*
 * Names the interstitial steps. AdLoadCallback2 turns InterstitialCallback events into the app's
 * AdsListener calls on a handler and records the dismiss time behind AdController's 500 ms gap.
 * Small classes supply log and event text through toString. Several comparators share one network
 * order. Each network's show is wrapped as a ShowStep, built first and run later.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.app.Activity
import android.os.Handler
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.ads4.AdManagerLoader3
import com.dortalor.sdk.ik_sdk.ads7.AdLoadCountingListener
import com.dortalor.sdk.ik_sdk.ads9.AdMobLoader
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicInteger

// The interstitial show and load steps under the names the controller's files call them by.

/** What the app hears about an interstitial, as the show listeners name it. */
typealias AdsShowCallback = AdsListener

/** A load result listener, as the load steps name it. */
typealias AdCallback = AdLoadListener

/** The app's interstitial events posted on [handler] (the main thread). */
class AdLoadCallback2(private val handler: Handler, private val listener: AdsListener) : InterstitialCallback {
    /**
     * Posted, so the app's listener runs later on the handler's thread, never inside this call.
     */
    override fun onAdShowFail(error: IKAdError) {
        handler.post { listener.onAdsShowFail(error) }
    }

    override fun onAdDismiss() {
        handler.post { listener.onAdsDismiss() }
        // Recorded at once on the calling thread, possibly before the posted onAdsDismiss runs.
        // runCatching keeps any exception from escaping the dismiss.
        runCatching { AdController.setLastDismissTime(System.currentTimeMillis()) }
    }

    /**
     * onRetry is the "shown" signal and becomes onAdsShowed; the index is not used.
     */
    override fun onRetry(index: Int) {
        handler.post { listener.onAdsShowed() }
    }
}

/** The custom (native) interstitial's events passed to the app and logged as "showAdCustom". */
class AdCallbackForwarder(listener: AdsListener?, screen: String) : AdsListener by ScreenAdsListener(listener, screen) {
    companion object {
        @JvmStatic fun buildShowFailLog(screen: String) = "screen=$screen onAdsShowFail"
        @JvmStatic fun buildShowedLog(screen: String) = "screen=$screen onAdsShowed"
        @JvmStatic fun buildShowTimeoutLog(screen: String) = "screen=$screen onAdsShowTimeout"
        @JvmStatic fun buildDismissLog(screen: String) = "screen=$screen onAdsDismiss"
    }
}

/** The first ads' load result of one network, counted as loaded or failed. */
internal fun AdLoadCallback(loaded: AtomicInteger, continuation: CancellableContinuation<Unit>, adapter: IKAdapterDto, failed: AtomicInteger) =
    AdLoadCountingListener(loaded, continuation, adapter, failed)

/** Log lines of a label's load. */
class LoadFailLabel(private val label: String, private val adapter: IKAdapterDto, private val error: IKAdError) {
    // For example, label "home" and network "admob" give "home, admob onAdLoadFail " followed by
    // the error's text.
    override fun toString() = "$label, ${adapter.adNetwork} onAdLoadFail $error"
}

class LoadSuccessLabel(private val label: String, private val adapter: IKAdapterDto) {
    override fun toString() = "$label, ${adapter.adNetwork} onAdLoaded"
}

/** Events of a screen's interstitial show, dispatched per screen ("inapp" for the first screen). */
class AdShowedAction {
    override fun toString() = "showed"
}

class AdShowStartAction {
    /**
     * The text is "closed", whatever the class name suggests.
     */
    override fun toString() = "closed"
}

class AdShowFailedAction {
    override fun toString() = "show failed"
}

// The networks are tried by show priority, then ad priority, highest first.
private val adapterOrder: Comparator<IKAdapterDto> =
    compareByDescending<IKAdapterDto> { it.showPriority ?: 0 }.thenByDescending { it.adPriority ?: 0 }

/**
 * All six classes delegate to one comparator instance, so they give the same order.
 */
class AdapterOrderComparator : Comparator<IKAdapterDto> by adapterOrder
class MetaAdapterComparator : Comparator<IKAdapterDto> by adapterOrder
class AdUnitOrderComparator : Comparator<IKAdapterDto> by adapterOrder
class LabelAdapterComparator : Comparator<IKAdapterDto> by adapterOrder
class StartAdapterComparator : Comparator<IKAdapterDto> by adapterOrder
class AdapterPriorityComparator : Comparator<IKAdapterDto> by adapterOrder

/** A network's show step, as the show picks it. */
fun interface ShowStep {
    /**
     * Suspending, so a step can await its network's show.
     */
    suspend fun run()
}

// The networks' interstitial shows under the argument names the show picks them with.

internal fun InterstitialShowContinuation(mLoader: AdMobLoader, showListener: AdEventReporter, placement: String, scriptName: String, activity: Activity) =
    ShowStep { com.dortalor.sdk.ik_sdk.ads9.InterstitialShowContinuation(mLoader, showListener, placement, scriptName, activity).show() }

internal fun InterstitialShowCoroutine(mLoader: AdManagerLoader3, showListener: AdEventReporter, placement: String, scriptName: String, activity: Activity) =
    ShowStep { com.dortalor.sdk.ik_sdk.ads4.InterstitialShowCoroutine(mLoader, showListener, placement, scriptName, activity)() }

/** An interstitial event tracked as the format's ad_track event of [screen]. */
internal fun com.dortalor.sdk.ik_sdk.analytics.AdTracker.trackEvent(
    adFormat: String, event: String, screen: String, vararg values: Pair<String, String>
) = trackAdShow(adFormat, event, screen, *values)

/** The native ad after the interstitial: prepared when the interstitial opens. */
internal typealias AdController2 = PreloadInterHp5Coroutine

/** The interstitial dialog's listener: the app hears the interstitial closed once the dialog closes. */
typealias DismissCallbackImpl = AdShowListener

/** Opens the dialog the native ad after the interstitial shows in. */
internal fun loadHp5UiAd(activity: Activity, interAd: app.ads.lifecycle.LifecycleAdManager) =
    InterAdDialogShower(interAd, activity).execute()

/** Whether a native full-screen ad is ready, under the argument name the preload gives it. */
internal suspend fun com.dortalor.sdk.ik_sdk.loader2.AdServiceLocator.loadFromAnyNetwork(forceReload: Boolean): Boolean =
    loadFromAnyNetwork(forceReload)

/** The ad view of the H5 interstitial, built on the main thread once a native full-screen ad is ready. */
internal typealias CreateInterAdViewCoroutine = CreateH5ViewCoroutine
