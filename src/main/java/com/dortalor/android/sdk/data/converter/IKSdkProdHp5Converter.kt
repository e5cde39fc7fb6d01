/*
 * Room type converter that stores a list of IKSdkProdHp5Dto as one text column, written with
 * SDKDataHolder.encryptObjectDb and read back with getObjectDb, both given a Gson TypeToken for
 * the generic list type.
 */
package com.dortalor.android.sdk.data.converter

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.dortalor.android.sdk.core.SDKDataHolder
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdHp5Dto

internal class IKSdkProdHp5Converter {

    @TypeConverter
    fun fromList(value: List<IKSdkProdHp5Dto>?): String {
        // Any failure becomes an empty string, never null.
        return runCatching {
            val type = object : TypeToken<List<IKSdkProdHp5Dto>>() {}.type
            SDKDataHolder.encryptObjectDb(value, type)
        }.getOrNull().orEmpty()
    }

    @TypeConverter
    fun toList(value: String): List<IKSdkProdHp5Dto>? {
        // A failed read or cast yields null.
        return runCatching {
            val type = object : TypeToken<List<IKSdkProdHp5Dto>>() {}.type
            SDKDataHolder.getObjectDb(value, type) as List<IKSdkProdHp5Dto>
        }.getOrNull()
    }

}
