package com.dortalor.sdk.ik_sdk.ads6

import android.content.Context
import com.dortalor.android.sdk.activity.IkmInterAdH5View
import app.ads.lifecycle.LifecycleAdManager
import kotlinx.coroutines.CoroutineScope

class CreateH5ViewCoroutine(
    private val interAd: LifecycleAdManager,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Replaces any earlier h5AdView; the view is built on the caller's dispatcher.
     */
    suspend fun run() {
        interAd.h5AdView = IkmInterAdH5View(context, null, 0)
    }
}
