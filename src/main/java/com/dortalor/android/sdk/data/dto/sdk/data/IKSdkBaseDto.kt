/*
 * Gives the per-format configuration entities their shared fields; Room makes these inherited
 * fields columns in each subclass's table.
 */
package com.dortalor.android.sdk.data.dto.sdk.data

import android.os.Parcelable
import androidx.room.ColumnInfo

/**
 * The SDK's per-format ad configuration from the remote config: how to load ([loadMode],
 * [maxQueue]), a [label], and the networks to load from ([adapters]).
 */
abstract class IKSdkBaseDto : Parcelable {
    @ColumnInfo var loadMode: String? = null
    @ColumnInfo var maxQueue: Int? = null
    @ColumnInfo var label: String? = null
    @ColumnInfo var adapters: List<IKAdapterDto>? = null
}
