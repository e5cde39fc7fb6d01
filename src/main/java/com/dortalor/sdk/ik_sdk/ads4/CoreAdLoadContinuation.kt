package com.dortalor.sdk.ik_sdk.ads4

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback
import kotlinx.coroutines.CoroutineScope

/** Resumes `AdManagerLoader4.loadCoreAd(...)` for [adUnit] once the load has run. */
internal suspend fun coreAdLoadContinuation(
    owner: AdManagerLoader4, scope: CoroutineScope, adUnit: IKAdUnitDto, placement: String,
    scriptName: String, showPriority: Int, skipCache: Boolean, callback: AdLoadCallback
) = owner.loadCoreAd(scope, adUnit, placement, scriptName, showPriority, skipCache, callback)
