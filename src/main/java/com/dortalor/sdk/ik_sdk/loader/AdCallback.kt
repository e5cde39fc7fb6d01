package com.dortalor.sdk.ik_sdk.loader

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.sdk.ik_sdk.tracking.AdLoadCallback

/** The load tracker, as the full-screen adapters name it: one of [adUnit] for [name]'s network. */
class AdCallback(name: String, adUnit: IKAdUnitDto, cb: AdLoadCallback) : AdLoadTracker(name, adUnit, cb)
