/*
 * A Room type-converter pair that stores a list as SDKDataHolder's JSON text and reads it back.
 * The full element type comes through the constructor, because generics are erased at run time.
 */
package com.dortalor.android.sdk.data.converter

import androidx.room.TypeConverter
import com.dortalor.android.sdk.core.SDKDataHolder
import java.lang.reflect.Type

/** Stores a list column as database text; [type] is the list's full generic type. */
class IKSdkListConverter<T>(private val type: Type) {

    /**
     * The resulting text goes into the column as it is; a null list ends up stored the same way as
     * a failed encode.
     */
    @TypeConverter
    fun fromList(value: List<T>?): String {
        // A null list or any encoding failure is stored as an empty string instead of throwing.
        return runCatching { SDKDataHolder.encryptObjectDb(value, type) }.getOrNull().orEmpty()
    }

    @TypeConverter
    fun toList(value: String): List<T>? {
        // Returns null instead of throwing when decoding or the cast fails.
        return runCatching {
            // The cast checks only that the result is a List, not what its elements are.
            @Suppress("UNCHECKED_CAST")
            SDKDataHolder.getObjectDb(value, type) as List<T>
        }.getOrNull()
    }
}
