/*
 * Stores one row per configuration table and reads it back. Each insert method runs its adapter
 * inside inTransaction, each delete runs a shared DELETE through clear, and each get runs SELECT
 * ... LIMIT 1 through queryFirst, giving null on an empty table. List-valued fields pass through
 * the shared Converters into text on the way in and back into lists on the way out. bindBase and
 * readBase cover the four columns that every per-format table shares. All calls block the calling
 * thread and must not run inside a suspending transaction. Replacing a config means delete then
 * insert, as the hp5 preload does.
 */
package com.dortalor.sdk.ik_sdk.repository

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.dortalor.android.sdk.data.db.IKSdkDbDAO
import com.dortalor.android.sdk.data.db.IKSdkRoomDB_Impl
import com.dortalor.android.sdk.data.dto.sdk.data.*

/**
 * [IKSdkDbDAO] over Room 2.6.1, in the form Room generates: one insertion adapter and one shared
 * DELETE statement per table, and queries read through a cursor.
 */
class IKSdkDbDAOImpl(private val __db: IKSdkRoomDB_Impl) : IKSdkDbDAO {
    // One instance serves every adapter and reader, and it must stay declared above the adapters.
    // BaseConfigInsertAdapter receives it as a constructor argument, and a property initialized
    // further down would still be null at that moment. The per-screen adapters read it inside
    // their lambdas, only at bind time.
    private val __converters: Converters = Converters()

    // Every per-format table has the same five columns, so one generic adapter serves them all.
    // The table name is fixed in its SQL, and idOf supplies the id column.
    private val __insertionAdapterOfIKSdkOpenDto = BaseConfigInsertAdapter<IKSdkOpenDto>(__db, __converters, "ik_sdk_open_config") { it.idAuto }
    // The shared DELETE statements are compiled once and reused by every call to clear.
    private val __preparedStmtOfDeleteAllSDKOpen = DeleteAllStatement(__db, "ik_sdk_open_config")
    private val __insertionAdapterOfIKSdkBannerDto = BaseConfigInsertAdapter<IKSdkBannerDto>(__db, __converters, "ik_sdk_banner_config") { it.idAuto }
    private val __preparedStmtOfDeleteAllSDKBanner = DeleteAllStatement(__db, "ik_sdk_banner_config")
    private val __insertionAdapterOfIKSdkNativeDto = BaseConfigInsertAdapter<IKSdkNativeDto>(__db, __converters, "ik_sdk_native_config") { it.idAuto }
    private val __preparedStmtOfDeleteAllSDKNative = DeleteAllStatement(__db, "ik_sdk_native_config")
    private val __insertionAdapterOfIKSdkRewardDto = BaseConfigInsertAdapter<IKSdkRewardDto>(__db, __converters, "ik_sdk_reward_config") { it.idAuto }
    private val __preparedStmtOfDeleteAllSDKReward = DeleteAllStatement(__db, "ik_sdk_reward_config")
    private val __insertionAdapterOfIKSdkInterDto = BaseConfigInsertAdapter<IKSdkInterDto>(__db, __converters, "ik_sdk_inter_config") { it.idAuto }
    private val __preparedStmtOfDeleteAllSDKInter = DeleteAllStatement(__db, "ik_sdk_inter_config")
    private val __insertionAdapterOfIKSdkBannerInlineDto = BaseConfigInsertAdapter<IKSdkBannerInlineDto>(__db, __converters, "ik_sdk_banner_inline_config") { it.idAuto }
    // The inline banner table is cleared through BannerInlineConfigDeleter instead of a
    // DeleteAllStatement.
    private val __preparedStmtOfDeleteAllSDKBannerInline = BannerInlineConfigDeleter(__db)
    private val __insertionAdapterOfIKSdkBannerCollapseDto = BaseConfigInsertAdapter<IKSdkBannerCollapseDto>(__db, __converters, "ik_sdk_banner_cl_config") { it.idAuto }
    private val __preparedStmtOfDeleteAllSDKBannerCollapse = DeleteAllStatement(__db, "ik_sdk_banner_cl_config")
    private val __insertionAdapterOfIKSdkNativeFullScreenDto = BaseConfigInsertAdapter<IKSdkNativeFullScreenDto>(__db, __converters, "ik_sdk_native_fs_config") { it.idAuto }
    private val __preparedStmtOfDeleteAllSDKNativeFullScreen = DeleteAllStatement(__db, "ik_sdk_native_fs_config")
    private val __insertionAdapterOfIKSdkAudioIconDto = BaseConfigInsertAdapter<IKSdkAudioIconDto>(__db, __converters, "ik_sdk_audio_icon") { it.idAuto }
    private val __preparedStmtOfDeleteAllSDKAudioIcon = DeleteAllStatement(__db, "ik_sdk_audio_icon")
    private val __insertionAdapterOfIKSdkBannerCollapseCustomDto = BaseConfigInsertAdapter<IKSdkBannerCollapseCustomDto>(__db, __converters, "ik_sdk_banner_cl_custom") { it.idAuto }
    private val __preparedStmtOfDeleteAllSDKBannerCollapseCustom = DeleteAllStatement(__db, "ik_sdk_banner_cl_custom")
    private val __insertionAdapterOfIKSdkRewardInterDto = BaseConfigInsertAdapter<IKSdkRewardInterDto>(__db, __converters, "ik_sdk_reward_inter_config") { it.idAuto }
    private val __preparedStmtOfDeleteAllSDKRewardInter = DeleteAllStatement(__db, "ik_sdk_reward_inter_config")
    // Per-screen tables hold an id, a label and the screen list as a single text column. The
    // lambda serialises the list with its own typed converter, and a null list is stored as NULL.
    private val __insertionAdapterOfIKSdkProdWidgetDto = ProdConfigInsertAdapter<IKSdkProdWidgetDto>(__db, "ik_prod_widget_config") {
        Triple(it.idAuto, it.label, it.data?.let { data -> __converters.widgetConverter.fromList(data) })
    }
    private val __preparedStmtOfDeleteAllIKSdkProdWidgetDto = DeleteAllStatement(__db, "ik_prod_widget_config")
    private val __insertionAdapterOfIKSdkProdOpenDto = ProdConfigInsertAdapter<IKSdkProdOpenDto>(__db, "ik_prod_open_config") {
        Triple(it.idAuto, it.label, it.data?.let { data -> __converters.openConverter.fromList(data) })
    }
    private val __preparedStmtOfDeleteAllIKSdkProdOpenDto = DeleteAllStatement(__db, "ik_prod_open_config")
    private val __insertionAdapterOfIKSdkProdRewardDto = ProdConfigInsertAdapter<IKSdkProdRewardDto>(__db, "ik_prod_reward_config") {
        Triple(it.idAuto, it.label, it.data?.let { data -> __converters.rewardConverter.fromList(data) })
    }
    private val __preparedStmtOfDeleteAllIKSdkProdRewardDto = DeleteAllStatement(__db, "ik_prod_reward_config")
    private val __insertionAdapterOfIKSdkCustomNCLDto = ProdConfigInsertAdapter<IKSdkCustomNCLDto>(__db, "ik_sdk_custom_ncl_config") {
        Triple(it.idAuto, it.label, it.data?.let { data -> __converters.nclConverter.fromList(data) })
    }
    private val __preparedStmtOfDeleteAllIKSdkCustomNCLDto = DeleteAllStatement(__db, "ik_sdk_custom_ncl_config")
    // The hp5 rows use hp5Converter, which takes no type token, instead of a typed list converter.
    private val __insertionAdapterOfIKSdkHp5Dto = ProdConfigInsertAdapter<IKSdkHp5Dto>(__db, "ik_sdk_hp5_config") {
        Triple(it.idAuto, it.label, it.data?.let { data -> __converters.hp5Converter.fromList(data) })
    }
    private val __preparedStmtOfDeleteAllIKSdkHp5Dto = DeleteAllStatement(__db, "ik_sdk_hp5_config")
    private val __insertionAdapterOfIKSdkProdInterDto = ProdConfigInsertAdapter<IKSdkProdInterDto>(__db, "ik_prod_inter_config") {
        Triple(it.idAuto, it.label, it.data?.let { data -> __converters.interConverter.fromList(data) })
    }
    private val __preparedStmtOfDeleteAllIKSdkProdInterDto = DeleteAllStatement(__db, "ik_prod_inter_config")
    // Fifteen columns, bound in the order of the column list. Every nullable field becomes NULL
    // through bindText or bindLong rather than taking a default value.
    private val __insertionAdapterOfIKSdkFirstAdDto = object : EntityInsertionAdapter<IKSdkFirstAdDto>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ik_prod_first_config` (`idAuto`,`adFormat`,`adNetwork`,`backupAdFormat`,`backupAdEnable`,`timeOut`,`timeExtend`,`timeReload`,`timeOutSoon`,`timeOutWaitLoading`,`enableTimeOutWaitLoading`,`disableAd`,`disableDataLocal`,`enableBid`,`customLabel`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: IKSdkFirstAdDto) {
            // nullif(?, 0) in the SQL stores NULL in place of an idAuto of 0. Any other id is
            // written as is, and OR REPLACE overwrites a row it conflicts with.
            statement.bindLong(1, entity.idAuto.toLong())
            // The entity's adsFormat goes into the column named adFormat, and getSDKFirstAd reads
            // it back from that same column.
            bindText(statement, 2, entity.adsFormat)
            bindText(statement, 3, entity.adNetwork)
            bindText(statement, 4, entity.backupAdFormat)
            // Each Boolean? becomes 1, 0 or NULL. The reader turns any nonzero value back into
            // true, so true, false and unset all survive a round trip.
            bindLong(statement, 5, entity.backupAdEnable?.let { if (it) 1L else 0L })
            bindLong(statement, 6, entity.timeOut)
            bindLong(statement, 7, entity.timeExtend)
            bindLong(statement, 8, entity.timeReload)
            bindLong(statement, 9, entity.timeOutSoon)
            bindLong(statement, 10, entity.timeOutWaitLoading)
            bindLong(statement, 11, entity.enableTimeOutWaitLoading?.let { if (it) 1L else 0L })
            bindLong(statement, 12, entity.disableAd?.let { if (it) 1L else 0L })
            bindLong(statement, 13, entity.disableDataLocal?.let { if (it) 1L else 0L })
            bindLong(statement, 14, entity.enableBid?.let { if (it) 1L else 0L })
            bindText(statement, 15, entity.customLabel)
        }
    }
    private val __preparedStmtOfDeleteAllSDKFirstAd = DeleteAllStatement(__db, "ik_prod_first_config")
    private val __insertionAdapterOfIKSdkBackupAdDto = object : EntityInsertionAdapter<IKSdkBackupAdDto>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ik_sdk_default_config` (`idAuto`,`adConfigs`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: IKSdkBackupAdDto) {
            // There is no nullif in this table's SQL. An idAuto of 0 is stored as 0, and only a
            // null id becomes NULL.
            bindLong(statement, 1, entity.idAuto?.toLong())
            // adConfigs is serialised with defaultConfigConverter, one of the two converters that
            // take no type token.
            bindText(statement, 2, entity.adConfigs?.let { __converters.defaultConfigConverter.fromList(it) })
        }
    }
    private val __preparedStmtOfDeleteAllBackup = DeleteAllStatement(__db, "ik_sdk_default_config")
    private val __insertionAdapterOfIKSdkOpenDefaultDto = object : EntityInsertionAdapter<IKSdkOpenDefaultDto>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ik_sdk_data_o_lc` (`idAuto`,`validDate`,`loadMode`,`maxQueue`,`label`,`adapters`) VALUES (nullif(?, 0),?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: IKSdkOpenDefaultDto) {
            statement.bindLong(1, entity.idAuto.toLong())
            statement.bindString(2, entity.validDate)
            // bindBase fills indices 3 to 6 with loadMode, maxQueue, label and adapters, matching
            // the column list after idAuto and validDate.
            bindBase(statement, 3, entity, __converters)
        }
    }
    private val __preparedStmtOfDeleteAllDefaultOpen = DeleteAllStatement(__db, "ik_sdk_data_o_lc")
    private val __insertionAdapterOfUserBillingDetail = object : EntityInsertionAdapter<UserBillingDetail>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ik_sdk_user_billing_config` (`orderId`,`endDate`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: UserBillingDetail) {
            // orderId is bound at 1 and endDate at 2, in the column order of the SQL above.
            statement.bindString(1, entity.orderId)
            statement.bindString(2, entity.endDate)
        }
    }
    private val __preparedStmtOfDeleteAllUserBilling = DeleteAllStatement(__db, "ik_sdk_user_billing_config")

    // The single insert runs inside inTransaction, so if bind or insert throws, the work is rolled
    // back and the table stays as it was.
    override fun insertSDKOpen(value: IKSdkOpenDto) = inTransaction { __insertionAdapterOfIKSdkOpenDto.insert(value) }

    // LIMIT 1 reads only the first row. The DTO is built from idAuto, and readBase then fills its
    // four shared columns, so an empty table gives null.
    override fun getSDKOpen(): IKSdkOpenDto? = queryFirst("SELECT * FROM ik_sdk_open_config LIMIT 1") { _cursor ->
        readBase(_cursor, IKSdkOpenDto(_cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto"))), __converters)
    }

    // Deletes every row in its own transaction, and the count of deleted rows is discarded.
    override fun deleteAllSDKOpen() = clear(__preparedStmtOfDeleteAllSDKOpen)

    override fun insertSDKBanner(value: IKSdkBannerDto) = inTransaction { __insertionAdapterOfIKSdkBannerDto.insert(value) }

    override fun getSDKBanner(): IKSdkBannerDto? = queryFirst("SELECT * FROM ik_sdk_banner_config LIMIT 1") { _cursor ->
        readBase(_cursor, IKSdkBannerDto(_cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto"))), __converters)
    }

    override fun deleteAllSDKBanner() = clear(__preparedStmtOfDeleteAllSDKBanner)

    override fun insertSDKNative(value: IKSdkNativeDto) = inTransaction { __insertionAdapterOfIKSdkNativeDto.insert(value) }

    override fun getSDKNative(): IKSdkNativeDto? = queryFirst("SELECT * FROM ik_sdk_native_config LIMIT 1") { _cursor ->
        readBase(_cursor, IKSdkNativeDto(_cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto"))), __converters)
    }

    override fun deleteAllSDKNative() = clear(__preparedStmtOfDeleteAllSDKNative)

    override fun insertSDKReward(value: IKSdkRewardDto) = inTransaction { __insertionAdapterOfIKSdkRewardDto.insert(value) }

    override fun getSDKReward(): IKSdkRewardDto? = queryFirst("SELECT * FROM ik_sdk_reward_config LIMIT 1") { _cursor ->
        readBase(_cursor, IKSdkRewardDto(_cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto"))), __converters)
    }

    override fun deleteAllSDKReward() = clear(__preparedStmtOfDeleteAllSDKReward)

    override fun insertSDKInter(value: IKSdkInterDto) = inTransaction { __insertionAdapterOfIKSdkInterDto.insert(value) }

    override fun getSDKInter(): IKSdkInterDto? = queryFirst("SELECT * FROM ik_sdk_inter_config LIMIT 1") { _cursor ->
        readBase(_cursor, IKSdkInterDto(_cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto"))), __converters)
    }

    override fun deleteAllSDKInter() = clear(__preparedStmtOfDeleteAllSDKInter)

    override fun insertSDKBannerInline(value: IKSdkBannerInlineDto) = inTransaction { __insertionAdapterOfIKSdkBannerInlineDto.insert(value) }

    override fun getSDKBannerInline(): IKSdkBannerInlineDto? = queryFirst("SELECT * FROM ik_sdk_banner_inline_config LIMIT 1") { _cursor ->
        readBase(_cursor, IKSdkBannerInlineDto(_cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto"))), __converters)
    }

    override fun deleteAllSDKBannerInline() = clear(__preparedStmtOfDeleteAllSDKBannerInline)

    override fun insertSDKBannerCollapse(value: IKSdkBannerCollapseDto) = inTransaction { __insertionAdapterOfIKSdkBannerCollapseDto.insert(value) }

    override fun getSDKBannerCollapse(): IKSdkBannerCollapseDto? = queryFirst("SELECT * FROM ik_sdk_banner_cl_config LIMIT 1") { _cursor ->
        readBase(_cursor, IKSdkBannerCollapseDto(_cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto"))), __converters)
    }

    override fun deleteAllSDKBannerCollapse() = clear(__preparedStmtOfDeleteAllSDKBannerCollapse)

    override fun insertSDKNativeFullScreen(value: IKSdkNativeFullScreenDto) = inTransaction { __insertionAdapterOfIKSdkNativeFullScreenDto.insert(value) }

    override fun getSDKNativeFullScreen(): IKSdkNativeFullScreenDto? = queryFirst("SELECT * FROM ik_sdk_native_fs_config LIMIT 1") { _cursor ->
        readBase(_cursor, IKSdkNativeFullScreenDto(_cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto"))), __converters)
    }

    override fun deleteAllSDKNativeFullScreen() = clear(__preparedStmtOfDeleteAllSDKNativeFullScreen)

    override fun insertSDKAudioIcon(value: IKSdkAudioIconDto) = inTransaction { __insertionAdapterOfIKSdkAudioIconDto.insert(value) }

    override fun getSDKAudioIcon(): IKSdkAudioIconDto? = queryFirst("SELECT * FROM ik_sdk_audio_icon LIMIT 1") { _cursor ->
        readBase(_cursor, IKSdkAudioIconDto(_cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto"))), __converters)
    }

    override fun deleteAllSDKAudioIcon() = clear(__preparedStmtOfDeleteAllSDKAudioIcon)

    override fun insertSDKBannerCollapseCustom(value: IKSdkBannerCollapseCustomDto) = inTransaction { __insertionAdapterOfIKSdkBannerCollapseCustomDto.insert(value) }

    override fun getSDKBannerCollapseCustom(): IKSdkBannerCollapseCustomDto? = queryFirst("SELECT * FROM ik_sdk_banner_cl_custom LIMIT 1") { _cursor ->
        readBase(_cursor, IKSdkBannerCollapseCustomDto(_cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto"))), __converters)
    }

    override fun deleteAllSDKBannerCollapseCustom() = clear(__preparedStmtOfDeleteAllSDKBannerCollapseCustom)

    override fun insertSDKRewardInter(value: IKSdkRewardInterDto) = inTransaction { __insertionAdapterOfIKSdkRewardInterDto.insert(value) }

    override fun getSDKRewardInter(): IKSdkRewardInterDto? = queryFirst("SELECT * FROM ik_sdk_reward_inter_config LIMIT 1") { _cursor ->
        readBase(_cursor, IKSdkRewardInterDto(_cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto"))), __converters)
    }

    override fun deleteAllSDKRewardInter() = clear(__preparedStmtOfDeleteAllSDKRewardInter)

    override fun insertConfigWidget(value: IKSdkProdWidgetDto) = inTransaction { __insertionAdapterOfIKSdkProdWidgetDto.insert(value) }

    // label and data are read with the null-safe getters. Non-null data text is parsed back into
    // the screen list by the same converter that wrote it, so a NULL column gives a null list, not
    // an empty one.
    override fun getConfigWidget(): IKSdkProdWidgetDto? = queryFirst("SELECT * FROM ik_prod_widget_config LIMIT 1") { _cursor ->
        IKSdkProdWidgetDto(
            _cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "label")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "data"))?.let { __converters.widgetConverter.toList(it) },
        )
    }

    override fun deleteAllSDKConfigWidget() = clear(__preparedStmtOfDeleteAllIKSdkProdWidgetDto)

    override fun insertConfigOpen(value: IKSdkProdOpenDto) = inTransaction { __insertionAdapterOfIKSdkProdOpenDto.insert(value) }

    override fun getConfigOpen(): IKSdkProdOpenDto? = queryFirst("SELECT * FROM ik_prod_open_config LIMIT 1") { _cursor ->
        IKSdkProdOpenDto(
            _cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "label")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "data"))?.let { __converters.openConverter.toList(it) },
        )
    }

    override fun deleteAllSDKConfigOpen() = clear(__preparedStmtOfDeleteAllIKSdkProdOpenDto)

    override fun insertConfigReward(value: IKSdkProdRewardDto) = inTransaction { __insertionAdapterOfIKSdkProdRewardDto.insert(value) }

    override fun getConfigReward(): IKSdkProdRewardDto? = queryFirst("SELECT * FROM ik_prod_reward_config LIMIT 1") { _cursor ->
        IKSdkProdRewardDto(
            _cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "label")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "data"))?.let { __converters.rewardConverter.toList(it) },
        )
    }

    override fun deleteAllSDKConfigReward() = clear(__preparedStmtOfDeleteAllIKSdkProdRewardDto)

    override fun insertConfigNCL(value: IKSdkCustomNCLDto) = inTransaction { __insertionAdapterOfIKSdkCustomNCLDto.insert(value) }

    override fun getConfigNCL(): IKSdkCustomNCLDto? = queryFirst("SELECT * FROM ik_sdk_custom_ncl_config LIMIT 1") { _cursor ->
        IKSdkCustomNCLDto(
            _cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "label")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "data"))?.let { __converters.nclConverter.toList(it) },
        )
    }

    override fun deleteAllSDKConfigNCL() = clear(__preparedStmtOfDeleteAllIKSdkCustomNCLDto)

    override fun insertConfigHp5(value: IKSdkHp5Dto) = inTransaction { __insertionAdapterOfIKSdkHp5Dto.insert(value) }

    // hp5Converter parses the data column here, mirroring insertConfigHp5.
    override fun getConfigHp5(): IKSdkHp5Dto? = queryFirst("SELECT * FROM ik_sdk_hp5_config LIMIT 1") { _cursor ->
        IKSdkHp5Dto(
            _cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "label")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "data"))?.let { __converters.hp5Converter.toList(it) },
        )
    }

    override fun deleteAllSDKConfigHp5() = clear(__preparedStmtOfDeleteAllIKSdkHp5Dto)

    override fun insertProdInter(value: IKSdkProdInterDto) = inTransaction { __insertionAdapterOfIKSdkProdInterDto.insert(value) }

    override fun getConfigInter(): IKSdkProdInterDto? = queryFirst("SELECT * FROM ik_prod_inter_config LIMIT 1") { _cursor ->
        IKSdkProdInterDto(
            _cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "label")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "data"))?.let { __converters.interConverter.toList(it) },
        )
    }

    override fun insertSDKFirstAd(value: IKSdkFirstAdDto) = inTransaction { __insertionAdapterOfIKSdkFirstAdDto.insert(value) }

    // Columns are looked up by name, so their order in the table does not matter here. Longs stay
    // null when the column is NULL, and the five flags become true for any nonzero value: a stored
    // 1 gives true and 0 gives false.
    override fun getSDKFirstAd(): IKSdkFirstAdDto? = queryFirst("SELECT * FROM ik_prod_first_config LIMIT 1") { _cursor ->
        IKSdkFirstAdDto(
            _cursor.getInt(getColumnIndexOrThrow(_cursor, "idAuto")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "adFormat")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "adNetwork")),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "backupAdFormat")),
            _cursor.getLongOrNull(getColumnIndexOrThrow(_cursor, "backupAdEnable"))?.let { it != 0L },
            _cursor.getLongOrNull(getColumnIndexOrThrow(_cursor, "timeOut")),
            _cursor.getLongOrNull(getColumnIndexOrThrow(_cursor, "timeExtend")),
            _cursor.getLongOrNull(getColumnIndexOrThrow(_cursor, "timeReload")),
            _cursor.getLongOrNull(getColumnIndexOrThrow(_cursor, "timeOutSoon")),
            _cursor.getLongOrNull(getColumnIndexOrThrow(_cursor, "timeOutWaitLoading")),
            _cursor.getLongOrNull(getColumnIndexOrThrow(_cursor, "enableTimeOutWaitLoading"))?.let { it != 0L },
            _cursor.getLongOrNull(getColumnIndexOrThrow(_cursor, "disableAd"))?.let { it != 0L },
            _cursor.getLongOrNull(getColumnIndexOrThrow(_cursor, "disableDataLocal"))?.let { it != 0L },
            _cursor.getLongOrNull(getColumnIndexOrThrow(_cursor, "enableBid"))?.let { it != 0L },
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "customLabel")),
        )
    }

    override fun deleteAllSDKFirstAd() = clear(__preparedStmtOfDeleteAllSDKFirstAd)

    override fun insertBackup(value: IKSdkBackupAdDto) = inTransaction { __insertionAdapterOfIKSdkBackupAdDto.insert(value) }

    // idAuto is read as a nullable long and narrowed to Int, matching the nullable id that this
    // table's adapter writes.
    override fun getBackupDto(): IKSdkBackupAdDto? = queryFirst("SELECT * FROM ik_sdk_default_config LIMIT 1") { _cursor ->
        IKSdkBackupAdDto(
            _cursor.getLongOrNull(getColumnIndexOrThrow(_cursor, "idAuto"))?.toInt(),
            _cursor.getStringOrNull(getColumnIndexOrThrow(_cursor, "adConfigs"))
                ?.let { __converters.defaultConfigConverter.toList(it) },
        )
    }

    override fun deleteAllBackup() = clear(__preparedStmtOfDeleteAllBackup)

    // All rows go in under one transaction: if any bind or insert fails, none of the list is kept.
    override fun insertAllOpenDefault(values: List<IKSdkOpenDefaultDto>) = inTransaction { __insertionAdapterOfIKSdkOpenDefaultDto.insert(values) }

    override fun deleteAllDefaultOpen() = clear(__preparedStmtOfDeleteAllDefaultOpen)

    override fun insertAllUserBilling(values: List<UserBillingDetail>) = inTransaction { __insertionAdapterOfUserBillingDetail.insert(values) }

    override fun getAllUserBilling(): List<UserBillingDetail> {
        // 0 arguments, because the query has no placeholders.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM ik_sdk_user_billing_config", 0)
        __db.assertNotSuspendingTransaction()
        val _cursor = query(__db, _statement, false, null)
        try {
            // Column positions are looked up once, before the loop, not for each row.
            val _cursorIndexOfOrderId = getColumnIndexOrThrow(_cursor, "orderId")
            val _cursorIndexOfEndDate = getColumnIndexOrThrow(_cursor, "endDate")
            // Sized from the row count; an empty table gives an empty list, never null.
            val _result = ArrayList<UserBillingDetail>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(UserBillingDetail(_cursor.getString(_cursorIndexOfOrderId), _cursor.getString(_cursorIndexOfEndDate)))
            }
            return _result
        } finally {
            // Closing the cursor and releasing the statement sit in finally, so both happen even
            // when reading a row throws.
            _cursor.close()
            _statement.release()
        }
    }

    override fun deleteAllUserBilling() = clear(__preparedStmtOfDeleteAllUserBilling)

    private fun inTransaction(block: () -> Unit) {
        // The assertion throws when the thread is inside a suspending Room transaction, before any
        // transaction is opened here.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            block()
            // Marked successful only after block returns. An exception skips this step, and
            // endTransaction then rolls the work back.
            __db.setTransactionSuccessful()
        } finally {
            // Runs on every path, so each beginTransaction is always paired with an end.
            __db.endTransaction()
        }
    }

    private fun clear(statement: SharedSQLiteStatement) {
        // The shared statement is borrowed and must be handed back. The finally releases it even
        // when the delete fails, so the next clear of this table can reuse it.
        val _stmt: SupportSQLiteStatement = statement.acquire()
        try {
            // The delete count from executeUpdateDelete is dropped, because inTransaction takes a
            // Unit block.
            inTransaction { _stmt.executeUpdateDelete() }
        } finally {
            statement.release(_stmt)
        }
    }

    /** Runs a one-row query; null when the table is empty. */
    private fun <T> queryFirst(sql: String, read: (Cursor) -> T): T? {
        // 0 arguments, because none of the SQL strings passed here carry placeholders.
        val _statement = RoomSQLiteQuery.acquire(sql, 0)
        __db.assertNotSuspendingTransaction()
        // The cursor lives only inside this call, so read must copy out everything it needs before
        // returning.
        val _cursor = query(__db, _statement, false, null)
        try {
            // moveToFirst is false on an empty result, giving null; when there are rows, only the
            // first is read.
            return if (_cursor.moveToFirst()) read(_cursor) else null
        } finally {
            _cursor.close()
            _statement.release()
        }
    }
}

/** Insert statement of a table of one format's load configuration ([IKSdkBaseDto] columns). */
class BaseConfigInsertAdapter<T : IKSdkBaseDto>(
    database: IKSdkRoomDB_Impl,
    private val converters: Converters,
    private val table: String,
    private val idOf: (T) -> Int,
) : EntityInsertionAdapter<T>(database) {
    /**
     * Identifiers cannot be bound as parameters, so the table name is spliced into the SQL text.
     * The DAO passes only fixed table names.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `$table` (`idAuto`,`loadMode`,`maxQueue`,`label`,`adapters`) VALUES (nullif(?, 0),?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: T) {
        // Positions: idAuto is 1, then bindBase fills loadMode at 2, maxQueue at 3, label at 4 and
        // adapters at 5, matching the column list above.
        statement.bindLong(1, idOf(entity).toLong())
        bindBase(statement, 2, entity, converters)
    }
}

/** Insert statement of a per-screen configuration table (`idAuto`, `label`, `data`). */
class ProdConfigInsertAdapter<T>(
    database: IKSdkRoomDB_Impl,
    private val table: String,
    private val columnsOf: (T) -> Triple<Int, String?, String?>,
) : EntityInsertionAdapter<T>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `$table` (`idAuto`,`label`,`data`) VALUES (nullif(?, 0),?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: T) {
        // The Triple's order is id, label, data, the same as the order of the three placeholders.
        val (idAuto, label, data) = columnsOf(entity)
        statement.bindLong(1, idAuto.toLong())
        bindText(statement, 2, label)
        bindText(statement, 3, data)
    }
}

/** Reused statement that deletes every row of [table]. */
class DeleteAllStatement(database: IKSdkRoomDB_Impl, private val table: String) : SharedSQLiteStatement(database) {
    /**
     * Compiled once and reused for every clear of this table.
     */
    override fun createQuery(): String = "DELETE FROM $table"
}

/** Binds the four [IKSdkBaseDto] columns from index [first] on. */
internal fun bindBase(statement: SupportSQLiteStatement, first: Int, entity: IKSdkBaseDto, converters: Converters) {
    // Writes four consecutive indices, first to first + 3. Both callers' column lists must
    // therefore put loadMode, maxQueue, label and adapters in this order, right after their fixed
    // leading columns.
    bindText(statement, first, entity.loadMode)
    // maxQueue is widened from Int to Long for binding, and readBase narrows it back.
    bindLong(statement, first + 1, entity.maxQueue?.toLong())
    bindText(statement, first + 2, entity.label)
    bindText(statement, first + 3, entity.adapters?.let { converters.listConverter.fromList(it) })
}

/** Reads the four [IKSdkBaseDto] columns into [entity]. */
internal fun <T : IKSdkBaseDto> readBase(cursor: Cursor, entity: T, converters: Converters): T {
    // Mutates the entity it is given and returns that same object.
    entity.loadMode = cursor.getStringOrNull(getColumnIndexOrThrow(cursor, "loadMode"))
    entity.maxQueue = cursor.getLongOrNull(getColumnIndexOrThrow(cursor, "maxQueue"))?.toInt()
    entity.label = cursor.getStringOrNull(getColumnIndexOrThrow(cursor, "label"))
    // A NULL adapters column leaves adapters null rather than an empty list.
    entity.adapters = cursor.getStringOrNull(getColumnIndexOrThrow(cursor, "adapters"))
        ?.let { converters.listConverter.toList(it) }
    return entity
}

internal fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
    // A null value becomes an explicit bindNull, because bindString does not take null.
    if (value == null) statement.bindNull(index) else statement.bindString(index, value)
}

internal fun bindLong(statement: SupportSQLiteStatement, index: Int, value: Long?) {
    if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
}

/**
 * isNull is checked first, so a NULL column comes back as null rather than whatever getString or
 * getLong returns for NULL.
 */
internal fun Cursor.getStringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

internal fun Cursor.getLongOrNull(index: Int): Long? = if (isNull(index)) null else getLong(index)
