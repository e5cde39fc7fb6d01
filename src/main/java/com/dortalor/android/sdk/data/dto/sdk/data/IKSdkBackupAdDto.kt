/*
 * Stores as one Room row a map from format name to that format's backup network setup, with
 * shortcuts for five of the formats.
 */
package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The backup (default) network configuration of each format, keyed by format name. */
@Keep
@Entity(tableName = "ik_sdk_default_config")
data class IKSdkBackupAdDto(
    @PrimaryKey(autoGenerate = true) var idAuto: Int? = null,
    @ColumnInfo var adConfigs: Map<String, IKAdapterDto>? = null,
) {
    /**
     * Each shortcut is a plain map lookup: a null map or a missing key gives null.
     */
    val openConfig: IKAdapterDto? get() = adConfigs?.get("open")
    val rewardConfig: IKAdapterDto? get() = adConfigs?.get("reward")
    val rewardedInterConfig: IKAdapterDto? get() = adConfigs?.get("rewarded_inter")
    val bannerCollapseBanner: IKAdapterDto? get() = adConfigs?.get("banner_collapse_bn")
    val bannerCollapseInline: IKAdapterDto? get() = adConfigs?.get("banner_collapse_inline")
}
