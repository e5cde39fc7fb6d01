package com.dortalor.android.sdk.data.dto.sdk

/** The best loaded ad of one network: load and show priorities, compared across networks. */
data class SDKAdPriorityDto(
    var adNetwork: String,
    var adPriority: Int,
    var showPriority: Int,
)
