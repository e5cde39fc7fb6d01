package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Per-screen custom native-screen configuration. */
@Keep
@Entity(tableName = "ik_sdk_custom_ncl_config")
data class IKSdkCustomNCLDto(
    @PrimaryKey(autoGenerate = true) var idAuto: Int = 0,
    @ColumnInfo var label: String? = "",
    @ColumnInfo var data: List<IKSdkCustomNCLDetailDto>? = null,
)
