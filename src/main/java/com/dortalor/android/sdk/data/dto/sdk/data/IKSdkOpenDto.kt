/*
 * Room table row keyed by idAuto and extending IKSdkBaseDto; Parcelize generates its Parcelable
 * code.
 */
package com.dortalor.android.sdk.data.dto.sdk.data

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity
@Parcelize
data class IKSdkOpenDto(
    @PrimaryKey var idAuto: Int
) : IKSdkBaseDto(), Parcelable
