package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep

/** The custom native-ad screen configuration of one placement. */
@Keep
data class IKSdkCustomNCLDetailDto(
    var screenName: String? = null,
    var enable: Boolean? = null,
    /** How long (ms) the full-screen native ad waits before it may be closed. */
    var timeOutClose: Long? = null,
    /** How long (ms) the screen waits for the ad to load. */
    var timeOutLoad: Long? = null,
)
