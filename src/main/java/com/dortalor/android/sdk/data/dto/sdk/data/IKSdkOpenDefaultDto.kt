package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/** A locally kept app-open configuration, used until [validDate]. */
@Entity(tableName = "ik_sdk_data_o_lc")
@Parcelize
data class IKSdkOpenDefaultDto(
    @PrimaryKey(autoGenerate = true) var idAuto: Int = 0,
    @ColumnInfo var validDate: String = "",
) : IKSdkBaseDto()
