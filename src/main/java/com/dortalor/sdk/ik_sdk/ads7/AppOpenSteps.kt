/*
 * Supplies the small types the app-open load and show steps call: a holder for the show's
 * interstitial callback, the interface an activity implements to show its own ad when the app-open
 * ad fails, a tracking shortcut that forwards to trackAdShow, a load listener that ignores its
 * result, two log lines, and five comparator classes that all share one adapter order.
 */
package com.dortalor.sdk.ik_sdk.ads7

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.analytics.AdTracker
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import com.dortalor.sdk.ik_sdk.tracking.InterstitialCallback

// The app-open show and load steps under the names the controller's files call them by.

/** The app-open show's listener, as its reporter reaches it. */
class WidgetAdCallback(val callback: InterstitialCallback)

/** An activity that shows its own (custom) ad when the app-open ad fails on it. */
interface WidgetAppCallback {
    fun showCustomAd(screen: String, error: IKAdError, listener: WidgetAdCallback)
}

/** An app-open event tracked as the format's ad_track event of [screen]. */
internal fun AdTracker.trackEvent(adFormat: String, event: String, screen: String, vararg values: Pair<String, String>) =
    trackAdShow(adFormat, event, screen, *values)

/** A load whose result nobody waits for (the reload after a show). */
class ItemAdListener : AdLoadListener {
    // Both results are dropped, so a caller that needs the outcome of the load must pass its own
    // listener instead.
    override fun onAdLoaded() = Unit
    override fun onAdLoadFail(error: IKAdError) = Unit
}

/** Log lines of the first app-open ads' load. */
class AdLoadFailEvent(private val adapter: IKAdapterDto, private val error: IKAdError) {
    /**
     * The text is built only when the event is printed: the adapter's network, then the failure
     * and the error's own text.
     */
    override fun toString() = "${adapter.adNetwork} onAdLoadFail $error"
}

class AdLoadSuccessEvent(private val adapter: IKAdapterDto) {
    override fun toString() = "${adapter.adNetwork} onAdLoaded"
}

// The networks are tried by show priority, then ad priority, highest first.
private val adapterOrder: Comparator<IKAdapterDto> =
    compareByDescending<IKAdapterDto> { it.showPriority ?: 0 }.thenByDescending { it.adPriority ?: 0 }

/**
 * All five delegate to adapterOrder, so sorting with any of them gives the same order; a null
 * priority counts as 0, e.g. (show 2, ad null) sorts before (show 1, ad 5) and after (show 2, ad
 * 3).
 */
class FcmComparator : Comparator<IKAdapterDto> by adapterOrder
class MetaComparator : Comparator<IKAdapterDto> by adapterOrder
class AdKeySelector : Comparator<IKAdapterDto> by adapterOrder
class LabelComparator : Comparator<IKAdapterDto> by adapterOrder
class StartComparator : Comparator<IKAdapterDto> by adapterOrder
