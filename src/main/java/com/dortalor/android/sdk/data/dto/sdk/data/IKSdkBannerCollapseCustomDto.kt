package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/** The SDK's custom collapsible-banner load configuration. */
@Entity(tableName = "ik_sdk_banner_cl_custom")
@Parcelize
data class IKSdkBannerCollapseCustomDto(
    @PrimaryKey(autoGenerate = true) var idAuto: Int = 0
) : IKSdkBaseDto()
