/*
 * Logs a line, then starts a load through the manager on the given scope with a LoadAdCallback
 * that shares the caller's listener reference.
 */
package com.dortalor.sdk.ik_sdk.loader

import android.content.Context
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import kotlinx.coroutines.CoroutineScope
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import kotlin.jvm.internal.Ref

class LoadAdTask(
    private val manager: AdLoadManager,
    private val scope: CoroutineScope,
    private val context: Context,
    private val adapter: IKAdapterDto,
    private val ads: Ref.ObjectRef<AdLoadListener?>
) {
    suspend fun run() {
        manager.a("loadAd run")
        manager.a(
            scope,
            context,
            adapter,
            true,
            LoadAdCallback(ads, manager)
        )
    }
}
