/*
 * Holds one remote config value as text with its source, and parses it on demand into a number,
 * flag or string. It can be built from a Firebase value or from any object's text form, and the
 * getters never change the stored text.
 */
package com.dortalor.android.sdk.data.dto.pub

import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

@Keep
data class IKRemoteConfigValue(
    var value: String? = ""
    ,var source: Int = 0
) {
    /**
     * A null or unparsable value gives 0.0, not null. For example, "abc" gives 0.0.
     */
    fun getDouble(): Double? {
        return try {
            value?.toDoubleOrNull() ?: 0.0
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null or unparsable value gives 0, as in getDouble; "12.5" also gives 0, since it is not a
     * whole number.
     */
    fun getLong(): Long? {
        return try {
            value?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null value returns null. Any text other than a case-insensitive "true" gives false.
     */
    fun getBoolean(): Boolean? {
        return try {
            value?.toBoolean()
        } catch (e: Exception) {
            null
        }
    }

    fun getString(): String? {
       return value
    }
    /**
     * A null Firebase value gives null text and source 0.
     */
    constructor(value: FirebaseRemoteConfigValue?) : this(
        value = value?.asString(),
        source = value?.source ?: 0
    )

    /**
     * A null argument is stored as the text "null", because that is what toString() returns for
     * null.
     */
    constructor(value: Any? = "", source: Int = 0) : this(
        value = value.toString(),
        source = source,
    )
}
