package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep

/** The banner/native configuration of one screen. */
@Keep
data class IKSdkProdWidgetDetailDto(
    var screenName: String? = null,
    var adFormat: String? = null,
    var adSize: IKAdSizeDto? = null,
    var enable: Boolean? = null,
    var collapsePosition: String? = null,
    var enableBackup: Boolean? = null,
    var adapters: List<IKAdapterDto>? = null,
    var timeReload: Long? = null,
    var label: String? = null,
    var customTag: String? = null,
    /** How many times a custom collapsible banner collapses before it stays small. */
    var collapseCount: Int? = null,
)
