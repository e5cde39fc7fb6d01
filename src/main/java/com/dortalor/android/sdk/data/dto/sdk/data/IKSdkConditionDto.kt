package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep

/**
 * A condition on the user: [type] ("day" since install or "session" count) compared by
 * [operator] with [compareValue], or looked up in [matchValues] for "contain"/"not contain".
 */
@Keep
data class IKSdkConditionDto(
    var type: String? = null,
    var operator: String? = null,
    var compareValue: Long? = null,
    var matchValues: List<Long>? = null,
)
