package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep

/** One network of a format's configuration: its units ([adData]) and how it takes part. */
@Keep
data class IKAdapterDto(
    var adNetwork: String? = null,
    var adData: List<IKAdUnitDto>? = null,
    var adPriority: Int? = null,
    var showPriority: Int? = null,
    var adUnitId: String? = null,
    var enablePreload: Boolean? = null,
    var cacheSize: Int? = null,
    var enable: Boolean = true,
    var appKey: String? = null,
    var customTag: String? = null,
    var disableLoadAndShow: Boolean? = null,
    /** The load flow the network belongs to ("start", a screen's label, "meta_…", "feature_fcm"). */
    var label: String? = null,
) {
    /** The network's one unit, for a configuration that names a single unit. */
    val single: IKAdUnitDto? get() = adData?.firstOrNull()
}
