/*
 * Marks the manager as loading and starts one ad load for the adapter data; the LoadAdCallback2 it
 * passes clears that mark and notifies the shared-reference listener.
 */
package com.dortalor.sdk.ik_sdk.loader

import android.content.Context
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class LoadAdCoroutine(
    private val loader: AdLoadManager,
    private val scope: CoroutineScope?,
    private val context: Context?,
    private val dto: IKAdapterDto,
    private val listenerRef: Ref.ObjectRef<AdLoadListener?>,
) {
    suspend operator fun invoke() {
        // Set before loadAd, so a callback fired during the call resets it afterwards.
        loader.setLoading(true)
        loader.log("loadAd run")
        loader.loadAd(
            scope = scope,
            activity = context,
            adapterData = dto,
            skipOnBackup = false,
            callBack = LoadAdCallback2(listenerRef, loader),
        )
    }
}
