/*
 * Runs InterAdLoadCoroutine for the native slot of the inter-ad activity within a time limit. If
 * that returns true, it shows the slot through AdController; on false or timeout it loads the slot
 * into the widget view instead. The time limit comes from the repository's custom detail for that
 * slot and defaults to 4000 ms when absent. Invoking the class as a suspend function of a
 * CoroutineScope simply runs load().
 */
package com.dortalor.sdk.ik_sdk.interad

import android.widget.TextView
import com.dortalor.android.sdk.activity.IkmInterAdActivity
import com.dortalor.android.sdk.widgets.IkmWALF
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.sdk.ik_sdk.ads6.AdController
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.ActivityProvider
import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/** Ожидание загрузки нативной рекламы и её показ на экране межстраничной рекламы. */
class NativeAdLoader(
    private val activity: IkmInterAdActivity,
    private val walf: IkmWALF?,
    private val adView: IkmWidgetAdView?,
    private val textView: TextView?
) : suspend (CoroutineScope) -> Unit {
    suspend fun load() {
        val resultLoad = CompletableDeferred<Boolean>()

        val customNclDetail =
            AdDataRepository.getCustomNclDetail("ik_native_ct_it")
        val timeOut = customNclDetail?.timeOutLoad ?: 4000L
        // withTimeoutOrNull yields null on timeout, so only a true result shows the ad, and null
        // or false both take the fallback branch.
        when (
            withTimeoutOrNull(timeOut) {
                InterAdLoadCoroutine(resultLoad).load()
            }
        ) {
            true -> {
                // This requires adHelper's value to be a LifecycleAdManager; otherwise the cast
                // throws.
                val adManager = activity.adHelper.value as LifecycleAdManager
                val currentActivity = ActivityProvider.currentActivity()
                val listener = InterAdDismissHandler(activity, walf, adView, textView)
                // The listener is kept under a unique key until the ad is shown
                val key = UUID.randomUUID().toString()
                adManager.pendingAds[key] = listener
                val activityRef = WeakReference(currentActivity)
                // The listener is read back from pendingAds by its key and cast to AdsListener for
                // the show call.
                AdController.showAd(
                    activityRef.get(), "ik_native_ct_it",
                    adManager.pendingAds[key] as AdsListener?
                )
            }

            else -> {
                // The !! requires textView to be non-null and throws before walf and adView are
                // checked.
                val skipView = textView!!
                if (walf != null && adView != null)
                    // This loads the same slot into the widget, with an InterAdShowListener
                    // holding the skip text view.
                    adView.loadAdWithLayout(walf, "ik_native_ct_it", InterAdShowListener(activity, skipView))
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) = load()
}
