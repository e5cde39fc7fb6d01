package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Per-screen interstitial configuration. */
@Keep
@Entity(tableName = "ik_prod_inter_config")
data class IKSdkProdInterDto(
    @PrimaryKey(autoGenerate = true) var idAuto: Int = 0,
    @ColumnInfo var label: String? = "",
    @ColumnInfo var data: List<IKSdkProdInterDetailDto>? = null,
)
