package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/** The SDK's rewarded-ad load configuration. */
@Entity(tableName = "ik_sdk_reward_config")
@Parcelize
data class IKSdkRewardDto(
    @PrimaryKey(autoGenerate = true) var idAuto: Int = 0
) : IKSdkBaseDto()
