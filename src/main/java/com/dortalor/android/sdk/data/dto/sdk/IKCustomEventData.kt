package com.dortalor.android.sdk.data.dto.sdk

/** A FairBid placement ([unitValue]) with its priority [p] and time-out. */
data class IKCustomEventData(
    var p: Int?,
    var unitValue: String,
    var timeOut: Long,
)
