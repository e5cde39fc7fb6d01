/*
 * Room generates the implementation. Most entities have a REPLACE insert, a LIMIT 1 read that
 * gives null on an empty table, and a delete-all, and callers put a new config in place by
 * deleting and then inserting. The user-billing table holds many rows, inserted as a list and read
 * whole. The open-default table is only written and cleared, and the prod-inter table is only
 * inserted and read. Every method blocks, and Room rejects such calls on the main thread unless
 * the database was built to allow them.
 */
package com.dortalor.android.sdk.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dortalor.android.sdk.data.dto.sdk.data.*

/**
 * The SDK's configuration tables. Each holds one row: callers delete all rows, then insert the
 * new configuration.
 */
@Dao
interface IKSdkDbDAO {

    // REPLACE deletes a row whose primary key matches and writes this one. A row with a different
    // key stays, which is why the table is cleared first.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKOpen(value: IKSdkOpenDto)

    // There is no ORDER BY, so with more than one row SQLite decides which comes back.
    @Query("SELECT * FROM ik_sdk_open_config LIMIT 1")
    fun getSDKOpen(): IKSdkOpenDto?

    @Query("DELETE FROM ik_sdk_open_config")
    fun deleteAllSDKOpen()

    // The banner config follows the same delete-then-insert pattern as the open config.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKBanner(value: IKSdkBannerDto)

    // Null until a banner config has been inserted.
    @Query("SELECT * FROM ik_sdk_banner_config LIMIT 1")
    fun getSDKBanner(): IKSdkBannerDto?

    @Query("DELETE FROM ik_sdk_banner_config")
    fun deleteAllSDKBanner()

    // A native config with the key of a stored row overwrites that row.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKNative(value: IKSdkNativeDto)

    // Null while ik_sdk_native_config is empty.
    @Query("SELECT * FROM ik_sdk_native_config LIMIT 1")
    fun getSDKNative(): IKSdkNativeDto?

    @Query("DELETE FROM ik_sdk_native_config")
    fun deleteAllSDKNative()

    // The reward config is stored as a single row, like the others.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKReward(value: IKSdkRewardDto)

    @Query("SELECT * FROM ik_sdk_reward_config LIMIT 1")
    fun getSDKReward(): IKSdkRewardDto?

    @Query("DELETE FROM ik_sdk_reward_config")
    fun deleteAllSDKReward()

    // The interstitial config is replaced as a whole row; no fields are merged.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKInter(value: IKSdkInterDto)

    @Query("SELECT * FROM ik_sdk_inter_config LIMIT 1")
    fun getSDKInter(): IKSdkInterDto?

    @Query("DELETE FROM ik_sdk_inter_config")
    fun deleteAllSDKInter()

    // The inline banner config has its own table, separate from the plain banner config.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKBannerInline(value: IKSdkBannerInlineDto)

    @Query("SELECT * FROM ik_sdk_banner_inline_config LIMIT 1")
    fun getSDKBannerInline(): IKSdkBannerInlineDto?

    @Query("DELETE FROM ik_sdk_banner_inline_config")
    fun deleteAllSDKBannerInline()

    // The collapsible banner config is kept apart from its custom variant below.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKBannerCollapse(value: IKSdkBannerCollapseDto)

    // Null while ik_sdk_banner_cl_config is empty.
    @Query("SELECT * FROM ik_sdk_banner_cl_config LIMIT 1")
    fun getSDKBannerCollapse(): IKSdkBannerCollapseDto?

    @Query("DELETE FROM ik_sdk_banner_cl_config")
    fun deleteAllSDKBannerCollapse()

    // The full-screen native config is stored apart from the plain native config.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKNativeFullScreen(value: IKSdkNativeFullScreenDto)

    @Query("SELECT * FROM ik_sdk_native_fs_config LIMIT 1")
    fun getSDKNativeFullScreen(): IKSdkNativeFullScreenDto?

    @Query("DELETE FROM ik_sdk_native_fs_config")
    fun deleteAllSDKNativeFullScreen()

    // The audio-icon config is held in its own one-row table.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKAudioIcon(value: IKSdkAudioIconDto)

    @Query("SELECT * FROM ik_sdk_audio_icon LIMIT 1")
    fun getSDKAudioIcon(): IKSdkAudioIconDto?

    @Query("DELETE FROM ik_sdk_audio_icon")
    fun deleteAllSDKAudioIcon()

    // The custom collapsible banner config is written to ik_sdk_banner_cl_custom.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKBannerCollapseCustom(value: IKSdkBannerCollapseCustomDto)

    @Query("SELECT * FROM ik_sdk_banner_cl_custom LIMIT 1")
    fun getSDKBannerCollapseCustom(): IKSdkBannerCollapseCustomDto?

    @Query("DELETE FROM ik_sdk_banner_cl_custom")
    fun deleteAllSDKBannerCollapseCustom()

    // The reward-interstitial config is stored apart from the reward and inter configs.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKRewardInter(value: IKSdkRewardInterDto)

    @Query("SELECT * FROM ik_sdk_reward_inter_config LIMIT 1")
    fun getSDKRewardInter(): IKSdkRewardInterDto?

    @Query("DELETE FROM ik_sdk_reward_inter_config")
    fun deleteAllSDKRewardInter()

    // The first-ad config lives in an ik_prod table, unlike the ik_sdk tables above.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSDKFirstAd(value: IKSdkFirstAdDto)

    @Query("SELECT * FROM ik_prod_first_config LIMIT 1")
    fun getSDKFirstAd(): IKSdkFirstAdDto?

    @Query("DELETE FROM ik_prod_first_config")
    fun deleteAllSDKFirstAd()

    // The widget config overwrites a stored row that has the same key.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfigWidget(value: IKSdkProdWidgetDto)

    @Query("SELECT * FROM ik_prod_widget_config LIMIT 1")
    fun getConfigWidget(): IKSdkProdWidgetDto?

    @Query("DELETE FROM ik_prod_widget_config")
    fun deleteAllSDKConfigWidget()

    // The prod open config is kept apart from ik_sdk_open_config.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfigOpen(value: IKSdkProdOpenDto)

    @Query("SELECT * FROM ik_prod_open_config LIMIT 1")
    fun getConfigOpen(): IKSdkProdOpenDto?

    @Query("DELETE FROM ik_prod_open_config")
    fun deleteAllSDKConfigOpen()

    // The prod reward config is kept apart from ik_sdk_reward_config.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfigReward(value: IKSdkProdRewardDto)

    @Query("SELECT * FROM ik_prod_reward_config LIMIT 1")
    fun getConfigReward(): IKSdkProdRewardDto?

    @Query("DELETE FROM ik_prod_reward_config")
    fun deleteAllSDKConfigReward()

    // The NCL config sits in ik_sdk_custom_ncl_config.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfigNCL(value: IKSdkCustomNCLDto)

    @Query("SELECT * FROM ik_sdk_custom_ncl_config LIMIT 1")
    fun getConfigNCL(): IKSdkCustomNCLDto?

    @Query("DELETE FROM ik_sdk_custom_ncl_config")
    fun deleteAllSDKConfigNCL()

    // The Hp5 config sits in ik_sdk_hp5_config.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfigHp5(value: IKSdkHp5Dto)

    @Query("SELECT * FROM ik_sdk_hp5_config LIMIT 1")
    fun getConfigHp5(): IKSdkHp5Dto?

    @Query("DELETE FROM ik_sdk_hp5_config")
    fun deleteAllSDKConfigHp5()

    // insertProdInter writes the table that getConfigInter reads.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProdInter(value: IKSdkProdInterDto)

    // Null while ik_prod_inter_config is empty.
    @Query("SELECT * FROM ik_prod_inter_config LIMIT 1")
    fun getConfigInter(): IKSdkProdInterDto?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBackup(value: IKSdkBackupAdDto)

    // Reads the backup-ad row from ik_sdk_default_config; null when it is empty.
    @Query("SELECT * FROM ik_sdk_default_config LIMIT 1")
    fun getBackupDto(): IKSdkBackupAdDto?

    @Query("DELETE FROM ik_sdk_default_config")
    fun deleteAllBackup()

    // Inserts the whole list in one transaction; when two elements share a key, the later one
    // wins.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllOpenDefault(values: List<IKSdkOpenDefaultDto>)

    // Removes every row, so a list inserted afterwards is the only one stored.
    @Query("DELETE FROM ik_sdk_data_o_lc")
    fun deleteAllDefaultOpen()

    // A product already stored under the same key is overwritten with its new details.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllUserBilling(values: List<UserBillingDetail>)

    // With no LIMIT, every row comes back, and an empty table gives an empty list, not null.
    @Query("SELECT * FROM ik_sdk_user_billing_config")
    fun getAllUserBilling(): List<UserBillingDetail>

    // Running this before insertAllUserBilling drops rows for products missing from the new list,
    // since REPLACE touches only rows with matching keys.
    @Query("DELETE FROM ik_sdk_user_billing_config")
    fun deleteAllUserBilling()
}
