package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/** The SDK's banner load configuration. */
@Entity(tableName = "ik_sdk_banner_config")
@Parcelize
data class IKSdkBannerDto(
    @PrimaryKey(autoGenerate = true) var idAuto: Int = 0
) : IKSdkBaseDto()
