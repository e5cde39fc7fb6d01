/*
 * Room type converter that stores a string-keyed map of IKAdapterDto as one text column, written
 * with SDKDataHolder.encryptObjectDb and read back with getObjectDb, both given a Gson TypeToken
 * for the generic map type.
 */
package com.dortalor.android.sdk.data.converter

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto

internal class IKSdkAdDefaultConfigConverter {

    @TypeConverter
    fun fromList(value: Map<String, IKAdapterDto>?): String {
        // Any failure becomes an empty string, never null.
        return runCatching {
            val type = object : TypeToken<Map<String, IKAdapterDto>?>() {}.type
            SDKDataHolder.encryptObjectDb(value, type)
        }.getOrNull().orEmpty()
    }

    @TypeConverter
    fun toList(value: String): Map<String, IKAdapterDto>? {
        // A failed read or cast yields null.
        return runCatching {
            val type = object : TypeToken<Map<String, IKAdapterDto>?>() {}.type
            SDKDataHolder.getObjectDb(value, type) as Map<String, IKAdapterDto>
        }.getOrNull()
    }

}
