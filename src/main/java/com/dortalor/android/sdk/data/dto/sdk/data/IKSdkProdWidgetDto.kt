package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Per-screen banner and native configuration. */
@Keep
@Entity(tableName = "ik_prod_widget_config")
data class IKSdkProdWidgetDto(
    @PrimaryKey(autoGenerate = true) var idAuto: Int = 0,
    @ColumnInfo var label: String? = "",
    @ColumnInfo var data: List<IKSdkProdWidgetDetailDto>? = null,
)
