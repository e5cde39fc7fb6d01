/*
 * Chooses how one adapter's ads are loaded: it either hands the whole adapter to the manager's
 * preload path or picks one unit and requests it with an AdLoadRelay. The listener reference is
 * shared with that relay, and this task and the relay each set it to null after reporting a
 * result.
 */
package com.dortalor.sdk.ik_sdk.loader

import android.content.Context
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener

/**
 * Handles loading a single adapter.
 * Preloads all of its units when preload is enabled, otherwise loads its highest-priority unit.
 */
internal class AdapterLoadTask(
    private val adapter: IKAdapterDto,
    private val loader: AdLoadManager,
    private val scope: CoroutineScope,
    private val listenerRef: Ref.ObjectRef<AdLoadListener?>,
    private val context: Context,
) {
    suspend fun run() {
        if (adapter.enablePreload == true) {
            loader.preloadAll(scope, adapter, DelegatingAdListener(listenerRef))
            return
        }

        val adUnits = adapter.adData
        // With no units to choose from, report NO_SCREEN_ID_AD and clear the reference so that no
        // later callback reaches the listener.
        if (adUnits.isNullOrEmpty()) {
            val cb = listenerRef.element
            cb?.onAdLoadFail(IKAdError(IKSdkErrorCode.NO_SCREEN_ID_AD))
            listenerRef.element = null
            return
        }

        loader.log("loadWFAd s=${adapter.adData?.size}")
        val bestUnit = withContext(Dispatchers.Default) {
            HighestPriorityFinder(adapter).find()
        } ?: return

        val adPriority = adapter.showPriority ?: 0
        // For example, a null adNetwork gives the tracking tag "load_unknown", and a null
        // showPriority is sent as 0.
        val tracking = "load_${adapter.adNetwork ?: "unknown"}"

        loader.loadAdWithCallback(scope, bestUnit, adPriority, tracking, AdLoadRelay(listenerRef))
    }
}
