package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep

/** One ad unit of a network, with its priority, cache life (hours) and load time-out. */
@Keep
data class IKAdUnitDto(
    var adUnitId: String? = null,
    var adPriority: Int? = null,
    var cacheSize: Int? = null,
    var adFormat: String? = null,
    var timeOut: Long? = null,
    /** "preload" marks the unit a network loads first. */
    var label: String? = null,
    /** Which users the unit is for (the user-conditions flow); none means every user. */
    var condition: IKSdkConditionDto? = null,
)
