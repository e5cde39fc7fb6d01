/*
 * Races a preload of adapters against a regular load and reports a single outcome to the listener.
 * The load is wired to a CompletableDeferred through DeferredAdLoadListener, so its result can be
 * awaited alongside the preload.
 */
package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AdLoadAwaiter(
    private val manager: AdUnitFetcher,
    private val scope: CoroutineScope,
    private val listener: AdLoadListener,
    private val iterator: Iterator<*>
) {
    // Preloads on the receiver scope while the manager loads in parallel; the fallback is awaited only if preloading fails.
    suspend fun CoroutineScope.run() {
        // The async call uses the receiver scope, while the preload and the manager's load both
        // get the scope held in the field.
        val preloadDeferred = async(Dispatchers.Default) { PreloadAdaptersLambda(iterator, manager, scope).run() }
        val loadAdDeferred = CompletableDeferred<Boolean>()
        manager.a(scope, DeferredAdLoadListener(loadAdDeferred))
        // A successful preload reports success right away and never awaits loadAdDeferred.
        if (preloadDeferred.await()) {
            listener.onAdLoaded()
        } else {
            // This suspends until something completes loadAdDeferred. If it is never completed,
            // neither callback fires.
            when (loadAdDeferred.await()) {
                true -> {
                    listener.onAdLoaded()
                }

                false -> listener.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_AD_FROM_SERVER))
            }
        }
    }
}
