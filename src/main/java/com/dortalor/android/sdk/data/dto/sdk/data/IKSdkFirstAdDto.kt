package com.dortalor.android.sdk.data.dto.sdk.data

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** How the first ad after launch (splash) is chosen, loaded and timed. Times are in ms. */
@Keep
@Entity(tableName = "ik_prod_first_config")
data class IKSdkFirstAdDto(
    @PrimaryKey(autoGenerate = true) var idAuto: Int = 0,
    @ColumnInfo(name = "adFormat") var adsFormat: String? = null,
    @ColumnInfo var adNetwork: String? = null,
    @ColumnInfo var backupAdFormat: String? = null,
    @ColumnInfo var backupAdEnable: Boolean? = null,
    @ColumnInfo var timeOut: Long? = null,
    @ColumnInfo var timeExtend: Long? = null,
    @ColumnInfo var timeReload: Long? = null,
    @ColumnInfo var timeOutSoon: Long? = null,
    @ColumnInfo var timeOutWaitLoading: Long? = null,
    @ColumnInfo var enableTimeOutWaitLoading: Boolean? = null,
    @ColumnInfo var disableAd: Boolean? = null,
    @ColumnInfo var disableDataLocal: Boolean? = null,
    @ColumnInfo var enableBid: Boolean? = null,
    @ColumnInfo var customLabel: String? = null,
)
