package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/** The SDK's audio-icon ad load configuration. */
@Entity(tableName = "ik_sdk_audio_icon")
@Parcelize
data class IKSdkAudioIconDto(
    @PrimaryKey(autoGenerate = true) var idAuto: Int = 0
) : IKSdkBaseDto()
