/*
 * Converts a view's detach from its window into an ad dismissal. It clears the showing flag at
 * once and defers the callback and the adView reset to the main dispatcher.
 */
package com.dortalor.sdk.ik_sdk.ads6

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.sdk.ik_sdk.listener.AdsListener

/** Dismisses when view is detached — launches coroutine + main dispatcher */
class AdViewDetachListener(
    private val view: View,
    private val adState: LifecycleAdManager,
    private val callback: AdsListener?
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        InterstitialAds2.instance.setShowing(false)
        // If scope is null nothing is launched, so neither the dismiss callback nor the adView
        // reset happens.
        adState.scope?.launch(Dispatchers.Main) {
            AdDismissCoroutine(callback, adState).run()
        }
    }
}
