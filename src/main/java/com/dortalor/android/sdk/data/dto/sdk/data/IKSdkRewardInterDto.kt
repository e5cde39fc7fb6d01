/*
 * Room entity keyed by idAuto, parcelable, inheriting its remaining members from IKSdkBaseDto.
 */
package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity
data class IKSdkRewardInterDto(
    @PrimaryKey var idAuto: Int
) : IKSdkBaseDto()
