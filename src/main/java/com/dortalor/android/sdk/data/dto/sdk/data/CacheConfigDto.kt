package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep

/** How long (seconds) the cached ad configuration lasts, and whether to refresh it now. */
@Keep
data class CacheConfigDto(
    var cacheTime: Long = 0L,
    var forgeUpdate: Boolean = false,
)
