package com.dortalor.sdk.ik_sdk.ads6

import android.content.Context
import com.dortalor.android.sdk.activity.IkmInterAdH5View
import com.dortalor.sdk.ik_sdk.ads6.InterstitialAdHandler.LifecycleAdManager

class CreateH5ViewCoroutine(
    private val interAd: LifecycleAdManager,
    private val context: Context,
) {
    /**
     * Replaces any earlier h5View; the view is built on the caller's dispatcher.
     */
    suspend fun run() {
        interAd.h5View = IkmInterAdH5View(context, null, 0)
    }
}
