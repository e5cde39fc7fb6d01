package com.dortalor.sdk.ik_sdk.ads2

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlinx.coroutines.CoroutineScope

/** Resumes [InterstitialAdManager.loadCoreAd] for [adUnit] once the load has run. */
suspend fun appOpenLoadContinuation(
    self: InterstitialAdManager, scope: CoroutineScope, adUnit: IKAdUnitDto, placement: String,
    scriptName: String, showPriority: Int, skipCache: Boolean, listener: AdLoadCallback
) = self.loadCoreAd(scope, adUnit, placement, scriptName, showPriority, skipCache, listener)
