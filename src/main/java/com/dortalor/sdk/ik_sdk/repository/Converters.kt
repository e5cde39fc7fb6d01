/*
 * Holds one of each converter the DAO needs to turn list-valued fields into text columns and back.
 * IKSdkDbDAOImpl builds a single instance and shares it across all its insert adapters and
 * readers.
 */
package com.dortalor.sdk.ik_sdk.repository

import com.dortalor.android.sdk.data.converter.IKSdkAdDefaultConfigConverter
import com.dortalor.android.sdk.data.converter.IKSdkListConverter
import com.dortalor.android.sdk.data.converter.IKSdkProdHp5Converter
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkCustomNCLDetailDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdInterDetailDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdOpenDetailDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdRewardDetailDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.google.gson.reflect.TypeToken

/** The type converters the SDK's DAO uses, one instance each, as Room's generated DAO keeps them. */
class Converters {
    @JvmField
    val listConverter = IKSdkListConverter<IKAdapterDto>(object : TypeToken<List<IKAdapterDto>>() {}.type)
    @JvmField
    val widgetConverter =
        IKSdkListConverter<IKSdkProdWidgetDetailDto>(object : TypeToken<List<IKSdkProdWidgetDetailDto>>() {}.type)
    @JvmField
    val interConverter =
        IKSdkListConverter<IKSdkProdInterDetailDto>(object : TypeToken<List<IKSdkProdInterDetailDto>>() {}.type)
    @JvmField
    val openConverter =
        IKSdkListConverter<IKSdkProdOpenDetailDto>(object : TypeToken<List<IKSdkProdOpenDetailDto>>() {}.type)
    @JvmField
    val rewardConverter =
        IKSdkListConverter<IKSdkProdRewardDetailDto>(object : TypeToken<List<IKSdkProdRewardDetailDto>>() {}.type)
    @JvmField
    val nclConverter =
        IKSdkListConverter<IKSdkCustomNCLDetailDto>(object : TypeToken<List<IKSdkCustomNCLDetailDto>>() {}.type)
    /**
     * These two take no type token; the DAO uses them for the hp5 data column and the backup
     * adConfigs column.
     */
    internal val hp5Converter = IKSdkProdHp5Converter()
    internal val defaultConfigConverter = IKSdkAdDefaultConfigConverter()
}
