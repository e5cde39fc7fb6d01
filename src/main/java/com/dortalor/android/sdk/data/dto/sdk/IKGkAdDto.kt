package com.dortalor.android.sdk.data.dto.sdk

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Per-format keys of the SDK's GK configuration. */
@Entity(tableName = "ik_sdk_gk")
data class IKGkAdDto(
    @PrimaryKey(autoGenerate = true) var idAuto: Int? = null,
    @ColumnInfo var inter: String? = null,
    @ColumnInfo var banner: String? = null,
    @ColumnInfo var nativeAd: String? = null,
    @ColumnInfo var open: String? = null,
    @ColumnInfo var reward: String? = null,
)
