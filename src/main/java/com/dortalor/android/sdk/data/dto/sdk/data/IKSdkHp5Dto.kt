/*
 * Room table row keyed by idAuto, holding an optional label and an optional IKSdkProdHp5Dto list;
 * Parcelize generates its Parcelable code.
 */
package com.dortalor.android.sdk.data.dto.sdk.data

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity
@Parcelize
data class IKSdkHp5Dto(
    @PrimaryKey var idAuto: Int,
    @ColumnInfo var label: String? = "",
    @ColumnInfo val data: List<IKSdkProdHp5Dto>? = null,
) : Parcelable
