/*
 * Defines, for Room's open helper, the layout of 23 SQLite tables: it creates them, drops them on
 * a destructive migration and checks an existing file against the expected columns. RoomOpenHelper
 * drives the calls. It runs createAllTables then onCreate for a new file, dropAllTables when it
 * rebuilds instead of migrating, onPreMigrate and onPostMigrate around migrations,
 * onValidateSchema to check a migrated file, and onOpen once the connection is usable. The held
 * database object is the shared state: its callbacks are fetched through
 * IKSdkRoomDB_Impl.getCallbacks and given each event, and onOpen stores the connection into it and
 * starts its invalidation tracker. The CREATE statements, the DROP list and the TableInfo
 * expectations name the same 23 tables in the same order, so a change to one table has to be made
 * in all three places.
 */
package app.db.schema

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dortalor.android.sdk.data.db.IKSdkRoomDB_Impl
import com.dortalor.sdk.ik_sdk.repository.ColumnSetBuilder
import com.dortalor.sdk.ik_sdk.repository.TableMismatchMessages

/**
 * Room open-helper delegate that creates, drops and validates the SDK's tables.
 */
class IKSdkSchemaDelegate(val database: IKSdkRoomDB_Impl) : RoomOpenHelper.Delegate(408) {

    /**
     * Creates every table with IF NOT EXISTS, so running it against a file that already holds some
     * of these tables leaves those tables and their rows untouched instead of failing. An existing
     * table is not altered either, so a column added here reaches old files only through a
     * migration. The last two statements record the schema identity that Room compares on later
     * opens.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        // orderId is a TEXT primary key and both columns are NOT NULL. A table can hold only one
        // row per orderId, and a row without an endDate is rejected by SQLite itself. The
        // validation block for this table expects exactly these two columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_user_billing_config` (`orderId` TEXT NOT NULL, `endDate` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
        // Apart from the billing table, this is the only table with a NOT NULL column other than
        // its key. validDate must be present on every row, while the five columns after it may be
        // null. The validation block expects six columns, with notNull true for idAuto and
        // validDate only.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_data_o_lc` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `validDate` TEXT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        // Holds 15 columns, the widest table here: two TEXT ad descriptors, a backup format,
        // eleven INTEGER columns and customLabel. The validation block sizes its map for 15 and
        // lists the same names. A column added here without a matching TableInfo.Column entry
        // would make validation return false for every migrated file.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_prod_first_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adFormat` TEXT, `adNetwork` TEXT, `backupAdFormat` TEXT, `backupAdEnable` INTEGER, `timeOut` INTEGER, `timeExtend` INTEGER, `timeReload` INTEGER, `timeOutSoon` INTEGER, `timeOutWaitLoading` INTEGER, `enableTimeOutWaitLoading` INTEGER, `disableAd` INTEGER, `disableDataLocal` INTEGER, `enableBid` INTEGER, `customLabel` TEXT)")
        // This five-column shape (idAuto, loadMode, maxQueue, label, adapters) is shared by twelve
        // tables: open, banner, native, reward, inter, mrec, banner_inline, banner_cl, native_fs,
        // audio_icon, banner_cl_custom and reward_inter. Each copy is validated with the same five
        // expected columns, so changing the shape means editing twelve CREATE statements and
        // twelve validation blocks.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_open_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_banner_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_native_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        // Unlike most tables, idAuto here is declared without NOT NULL. The validation block
        // mirrors this with notNull false for idAuto, so adding NOT NULL here alone would make a
        // migrated file fail validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_default_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT, `adConfigs` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_reward_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_inter_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        // This three-column shape (idAuto, label, data) is used by six tables: prod_open,
        // prod_widget, prod_inter, prod_reward, custom_ncl and hp5. Their validation blocks size
        // the map for 3 and expect only the key to be NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_prod_open_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `data` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_prod_widget_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `data` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_prod_inter_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `data` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_prod_reward_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `data` TEXT)")
        // Like ik_sdk_default_config, this table declares idAuto without NOT NULL, and its
        // validation expects notNull false. The five TEXT columns after the key are all nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_gk` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT, `inter` TEXT, `banner` TEXT, `nativeAd` TEXT, `open` TEXT, `reward` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_custom_ncl_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `data` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_mrec_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_banner_inline_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_banner_cl_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_native_fs_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_audio_icon` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_banner_cl_custom` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_reward_inter_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loadMode` TEXT, `maxQueue` INTEGER, `label` TEXT, `adapters` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ik_sdk_hp5_config` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `data` TEXT)")
        // room_master_table is the table Room reads on open to compare the stored identity hash
        // with the one it was built with. A mismatch there makes Room treat the file as holding a
        // different schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, so running
        // createAllTables again overwrites the hash rather than adding a second row. The hash
        // literal has to change whenever the table definitions above change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ec4afb944caabdf932547187821713f')")
    }

    /**
     * Drops all 23 tables and then notifies callbacks of a destructive migration. Room calls this
     * when it rebuilds the file instead of migrating it. Every row in these tables is lost, and
     * createAllTables is expected to run afterwards to recreate them empty.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // IF EXISTS lets the drop run on a file where some tables were never created, for example
        // one from an older layout. None of the CREATE statements declare foreign keys, so the
        // drop order carries no constraint and only mirrors the creation order.
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_user_billing_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_data_o_lc`")
        db.execSQL("DROP TABLE IF EXISTS `ik_prod_first_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_open_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_banner_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_native_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_default_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_reward_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_inter_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_prod_open_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_prod_widget_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_prod_inter_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_prod_reward_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_gk`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_custom_ncl_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_mrec_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_banner_inline_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_banner_cl_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_native_fs_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_audio_icon`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_banner_cl_custom`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_reward_inter_config`")
        db.execSQL("DROP TABLE IF EXISTS `ik_sdk_hp5_config`")
        // The callback list comes from the database object through a static accessor and may be
        // null. The loop runs only after the tables are gone, so each callback's
        // onDestructiveMigration sees the emptied file.
        val callbacks = IKSdkRoomDB_Impl.getCallbacks(this.database)
        if (callbacks != null) {
            for (callback in callbacks) {
                callback.onDestructiveMigration(db)
            }
        }
    }

    /**
     * Runs after createAllTables on a new file and only forwards the event. Each registered
     * callback's onCreate receives the same connection. Nothing is done when the callback list is
     * null.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        val callbacks = IKSdkRoomDB_Impl.getCallbacks(this.database)
        if (callbacks != null) {
            for (callback in callbacks) {
                callback.onCreate(db)
            }
        }
    }

    /**
     * The order matters. The connection is stored into the database object first, then its
     * invalidation tracker is set up on that connection, and only then do callbacks run. As a
     * result, an onOpen callback that queries or observes tables finds the database already wired
     * to this connection.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        // Stores this connection in the database object through a static helper, so later queries
        // made through that object use the file that was just opened.
        IKSdkRoomDB_Impl.setDatabase(this.database, db)
        // Sets up change tracking on the open connection, so observers registered on the database
        // can be told when these tables are written.
        this.database.internalInitInvalidationTracker(db)
        val callbacks = IKSdkRoomDB_Impl.getCallbacks(this.database)
        if (callbacks != null) {
            for (callback in callbacks) {
                callback.onOpen(db)
            }
        }
    }

    /**
     * Left empty, so nothing runs between a finished migration and the file being used.
     */
    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    /**
     * Before any migration step runs, Room's dropFtsSyncTriggers removes triggers named with the
     * prefix Room uses to keep full-text tables in sync. Migrations then start without those
     * triggers in place.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
    }

    /**
     * Compares each of the 23 tables, in creation order, against an expected TableInfo made of a
     * column map, a foreign-key set and an empty index set. It returns at the first table that
     * differs, so one result reports at most one mismatch and later tables go unchecked. Only when
     * all 23 match does it return a valid result with a null message. Room treats an invalid
     * result as a failed open and includes the message text.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The map capacity equals the table's column count, here 2. Each TableInfo.Column gives
        // name, SQLite type, notNull, position in the primary key (0 means not part of it),
        // default value and source. orderId is NOT NULL and the first and only key column,
        // matching PRIMARY KEY(`orderId`) in createAllTables.
        val _columnsIkSdkUserBillingConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsIkSdkUserBillingConfig.put("orderId", TableInfo.Column("orderId", "TEXT", true, 1, null, 1))
        // The table's last column is not put into the map directly. It is passed to
        // ColumnSetBuilder.putColumnAndCreateSet together with the map, and the set that call
        // returns is used as this table's expected foreign keys. Every one of the 23 blocks
        // handles its final column this way.
        val _foreignKeysIkSdkUserBillingConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkUserBillingConfig, "endDate", TableInfo.Column("endDate", "TEXT", true, 0, null, 1), 0)
        // An empty index set is expected, since none of the CREATE statements add an index. An
        // index created on one of these tables by other code would make the equality check below
        // fail.
        val _indicesIkSdkUserBillingConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkUserBillingConfig: TableInfo = TableInfo("ik_sdk_user_billing_config", _columnsIkSdkUserBillingConfig, _foreignKeysIkSdkUserBillingConfig, _indicesIkSdkUserBillingConfig)
        // TableInfo.read inspects the actual table in the open file. A table that does not exist
        // yields an info with no columns, which then differs from the expected one.
        val _existingIkSdkUserBillingConfig: TableInfo = TableInfo.read(db, "ik_sdk_user_billing_config")
        // TableInfo equality covers the table name, the columns, including each column's notNull
        // flag and primary-key position, the foreign keys and the indices. A difference in any of
        // these ends validation here with a failed result.
        if (!_infoIkSdkUserBillingConfig.equals(_existingIkSdkUserBillingConfig)) {
            // The message text is built by TableMismatchMessages.format from a label, the expected
            // info and the found info. The label names the table and, in parentheses, the entity
            // class it maps to, so the failure shows which class and which column layout disagree.
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_user_billing_config(com.dortalor.android.sdk.data.dto.sdk.data.UserBillingDetail).\n Expected:\n", _infoIkSdkUserBillingConfig, "\n Found:\n", _existingIkSdkUserBillingConfig))
        }
        // Six columns are expected. validDate has notNull true and a key position of 0. With
        // validDate stored as nullable in an old file, the found column would differ from this one
        // and validation would stop at this table.
        val _columnsIkSdkDataOLc: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsIkSdkDataOLc.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkDataOLc.put("validDate", TableInfo.Column("validDate", "TEXT", true, 0, null, 1))
        _columnsIkSdkDataOLc.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkDataOLc.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkDataOLc.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkDataOLc: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkDataOLc, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkDataOLc: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkDataOLc: TableInfo = TableInfo("ik_sdk_data_o_lc", _columnsIkSdkDataOLc, _foreignKeysIkSdkDataOLc, _indicesIkSdkDataOLc)
        val _existingIkSdkDataOLc: TableInfo = TableInfo.read(db, "ik_sdk_data_o_lc")
        if (!_infoIkSdkDataOLc.equals(_existingIkSdkDataOLc)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_data_o_lc(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkDataOpLocalDto).\n Expected:\n", _infoIkSdkDataOLc, "\n Found:\n", _existingIkSdkDataOLc))
        }
        val _columnsIkProdFirstConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(15)
        _columnsIkProdFirstConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkProdFirstConfig.put("adFormat", TableInfo.Column("adFormat", "TEXT", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("adNetwork", TableInfo.Column("adNetwork", "TEXT", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("backupAdFormat", TableInfo.Column("backupAdFormat", "TEXT", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("backupAdEnable", TableInfo.Column("backupAdEnable", "INTEGER", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("timeOut", TableInfo.Column("timeOut", "INTEGER", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("timeExtend", TableInfo.Column("timeExtend", "INTEGER", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("timeReload", TableInfo.Column("timeReload", "INTEGER", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("timeOutSoon", TableInfo.Column("timeOutSoon", "INTEGER", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("timeOutWaitLoading", TableInfo.Column("timeOutWaitLoading", "INTEGER", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("enableTimeOutWaitLoading", TableInfo.Column("enableTimeOutWaitLoading", "INTEGER", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("disableAd", TableInfo.Column("disableAd", "INTEGER", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("disableDataLocal", TableInfo.Column("disableDataLocal", "INTEGER", false, 0, null, 1))
        _columnsIkProdFirstConfig.put("enableBid", TableInfo.Column("enableBid", "INTEGER", false, 0, null, 1))
        // customLabel is the fifteenth and last column, so it goes through ColumnSetBuilder like
        // the final column of every other table.
        val _foreignKeysIkProdFirstConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkProdFirstConfig, "customLabel", TableInfo.Column("customLabel", "TEXT", false, 0, null, 1), 0)
        val _indicesIkProdFirstConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkProdFirstConfig: TableInfo = TableInfo("ik_prod_first_config", _columnsIkProdFirstConfig, _foreignKeysIkProdFirstConfig, _indicesIkProdFirstConfig)
        val _existingIkProdFirstConfig: TableInfo = TableInfo.read(db, "ik_prod_first_config")
        if (!_infoIkProdFirstConfig.equals(_existingIkProdFirstConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_prod_first_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkFirstAdDto).\n Expected:\n", _infoIkProdFirstConfig, "\n Found:\n", _existingIkProdFirstConfig))
        }
        // First of the twelve blocks for the five-column shape. idAuto is the NOT NULL key at
        // position 1, loadMode, maxQueue and label are nullable, and adapters is handed to
        // ColumnSetBuilder as the last column.
        val _columnsIkSdkOpenConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkOpenConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkOpenConfig.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkOpenConfig.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkOpenConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkOpenConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkOpenConfig, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkOpenConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkOpenConfig: TableInfo = TableInfo("ik_sdk_open_config", _columnsIkSdkOpenConfig, _foreignKeysIkSdkOpenConfig, _indicesIkSdkOpenConfig)
        val _existingIkSdkOpenConfig: TableInfo = TableInfo.read(db, "ik_sdk_open_config")
        if (!_infoIkSdkOpenConfig.equals(_existingIkSdkOpenConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_open_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkOpenDto).\n Expected:\n", _infoIkSdkOpenConfig, "\n Found:\n", _existingIkSdkOpenConfig))
        }
        val _columnsIkSdkBannerConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkBannerConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkBannerConfig.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkBannerConfig.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkBannerConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkBannerConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkBannerConfig, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkBannerConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkBannerConfig: TableInfo = TableInfo("ik_sdk_banner_config", _columnsIkSdkBannerConfig, _foreignKeysIkSdkBannerConfig, _indicesIkSdkBannerConfig)
        val _existingIkSdkBannerConfig: TableInfo = TableInfo.read(db, "ik_sdk_banner_config")
        if (!_infoIkSdkBannerConfig.equals(_existingIkSdkBannerConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_banner_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerDto).\n Expected:\n", _infoIkSdkBannerConfig, "\n Found:\n", _existingIkSdkBannerConfig))
        }
        val _columnsIkSdkNativeConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkNativeConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkNativeConfig.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkNativeConfig.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkNativeConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkNativeConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkNativeConfig, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkNativeConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkNativeConfig: TableInfo = TableInfo("ik_sdk_native_config", _columnsIkSdkNativeConfig, _foreignKeysIkSdkNativeConfig, _indicesIkSdkNativeConfig)
        val _existingIkSdkNativeConfig: TableInfo = TableInfo.read(db, "ik_sdk_native_config")
        if (!_infoIkSdkNativeConfig.equals(_existingIkSdkNativeConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_native_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeDto).\n Expected:\n", _infoIkSdkNativeConfig, "\n Found:\n", _existingIkSdkNativeConfig))
        }
        // Two columns are expected, and idAuto has notNull false with key position 1, matching the
        // CREATE statement that omits NOT NULL. If a migrated file had idAuto declared NOT NULL,
        // the found column would carry notNull true and this block would return a failed result.
        val _columnsIkSdkDefaultConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsIkSdkDefaultConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", false, 1, null, 1))
        val _foreignKeysIkSdkDefaultConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkDefaultConfig, "adConfigs", TableInfo.Column("adConfigs", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkDefaultConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkDefaultConfig: TableInfo = TableInfo("ik_sdk_default_config", _columnsIkSdkDefaultConfig, _foreignKeysIkSdkDefaultConfig, _indicesIkSdkDefaultConfig)
        val _existingIkSdkDefaultConfig: TableInfo = TableInfo.read(db, "ik_sdk_default_config")
        if (!_infoIkSdkDefaultConfig.equals(_existingIkSdkDefaultConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_default_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBackupAdDto).\n Expected:\n", _infoIkSdkDefaultConfig, "\n Found:\n", _existingIkSdkDefaultConfig))
        }
        // Same five-column check as ik_sdk_open_config, applied to ik_sdk_reward_config.
        val _columnsIkSdkRewardConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkRewardConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkRewardConfig.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkRewardConfig.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkRewardConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkRewardConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkRewardConfig, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkRewardConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkRewardConfig: TableInfo = TableInfo("ik_sdk_reward_config", _columnsIkSdkRewardConfig, _foreignKeysIkSdkRewardConfig, _indicesIkSdkRewardConfig)
        val _existingIkSdkRewardConfig: TableInfo = TableInfo.read(db, "ik_sdk_reward_config")
        if (!_infoIkSdkRewardConfig.equals(_existingIkSdkRewardConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_reward_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardDto).\n Expected:\n", _infoIkSdkRewardConfig, "\n Found:\n", _existingIkSdkRewardConfig))
        }
        // Same five-column check, applied to ik_sdk_inter_config.
        val _columnsIkSdkInterConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkInterConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkInterConfig.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkInterConfig.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkInterConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkInterConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkInterConfig, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkInterConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkInterConfig: TableInfo = TableInfo("ik_sdk_inter_config", _columnsIkSdkInterConfig, _foreignKeysIkSdkInterConfig, _indicesIkSdkInterConfig)
        val _existingIkSdkInterConfig: TableInfo = TableInfo.read(db, "ik_sdk_inter_config")
        if (!_infoIkSdkInterConfig.equals(_existingIkSdkInterConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_inter_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkInterDto).\n Expected:\n", _infoIkSdkInterConfig, "\n Found:\n", _existingIkSdkInterConfig))
        }
        // First of the six three-column blocks. The map is sized for 3, idAuto is the NOT NULL
        // key, label is nullable, and data is the last column passed to ColumnSetBuilder.
        val _columnsIkProdOpenConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsIkProdOpenConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkProdOpenConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkProdOpenConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkProdOpenConfig, "data", TableInfo.Column("data", "TEXT", false, 0, null, 1), 0)
        val _indicesIkProdOpenConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkProdOpenConfig: TableInfo = TableInfo("ik_prod_open_config", _columnsIkProdOpenConfig, _foreignKeysIkProdOpenConfig, _indicesIkProdOpenConfig)
        val _existingIkProdOpenConfig: TableInfo = TableInfo.read(db, "ik_prod_open_config")
        if (!_infoIkProdOpenConfig.equals(_existingIkProdOpenConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_prod_open_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdOpenDto).\n Expected:\n", _infoIkProdOpenConfig, "\n Found:\n", _existingIkProdOpenConfig))
        }
        // Same three-column check, applied to ik_prod_widget_config.
        val _columnsIkProdWidgetConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsIkProdWidgetConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkProdWidgetConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkProdWidgetConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkProdWidgetConfig, "data", TableInfo.Column("data", "TEXT", false, 0, null, 1), 0)
        val _indicesIkProdWidgetConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkProdWidgetConfig: TableInfo = TableInfo("ik_prod_widget_config", _columnsIkProdWidgetConfig, _foreignKeysIkProdWidgetConfig, _indicesIkProdWidgetConfig)
        val _existingIkProdWidgetConfig: TableInfo = TableInfo.read(db, "ik_prod_widget_config")
        if (!_infoIkProdWidgetConfig.equals(_existingIkProdWidgetConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_prod_widget_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDto).\n Expected:\n", _infoIkProdWidgetConfig, "\n Found:\n", _existingIkProdWidgetConfig))
        }
        // Same three-column check, applied to ik_prod_inter_config.
        val _columnsIkProdInterConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsIkProdInterConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkProdInterConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkProdInterConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkProdInterConfig, "data", TableInfo.Column("data", "TEXT", false, 0, null, 1), 0)
        val _indicesIkProdInterConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkProdInterConfig: TableInfo = TableInfo("ik_prod_inter_config", _columnsIkProdInterConfig, _foreignKeysIkProdInterConfig, _indicesIkProdInterConfig)
        val _existingIkProdInterConfig: TableInfo = TableInfo.read(db, "ik_prod_inter_config")
        if (!_infoIkProdInterConfig.equals(_existingIkProdInterConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_prod_inter_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdInterDto).\n Expected:\n", _infoIkProdInterConfig, "\n Found:\n", _existingIkProdInterConfig))
        }
        // Same three-column check, applied to ik_prod_reward_config.
        val _columnsIkProdRewardConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsIkProdRewardConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkProdRewardConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkProdRewardConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkProdRewardConfig, "data", TableInfo.Column("data", "TEXT", false, 0, null, 1), 0)
        val _indicesIkProdRewardConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkProdRewardConfig: TableInfo = TableInfo("ik_prod_reward_config", _columnsIkProdRewardConfig, _foreignKeysIkProdRewardConfig, _indicesIkProdRewardConfig)
        val _existingIkProdRewardConfig: TableInfo = TableInfo.read(db, "ik_prod_reward_config")
        if (!_infoIkProdRewardConfig.equals(_existingIkProdRewardConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_prod_reward_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdRewardDto).\n Expected:\n", _infoIkProdRewardConfig, "\n Found:\n", _existingIkProdRewardConfig))
        }
        // Six columns are expected. As with ik_sdk_default_config, idAuto has notNull false,
        // matching its CREATE statement. inter, banner, nativeAd and open are put directly, and
        // reward is the last column passed to ColumnSetBuilder.
        val _columnsIkSdkGk: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsIkSdkGk.put("idAuto", TableInfo.Column("idAuto", "INTEGER", false, 1, null, 1))
        _columnsIkSdkGk.put("inter", TableInfo.Column("inter", "TEXT", false, 0, null, 1))
        _columnsIkSdkGk.put("banner", TableInfo.Column("banner", "TEXT", false, 0, null, 1))
        _columnsIkSdkGk.put("nativeAd", TableInfo.Column("nativeAd", "TEXT", false, 0, null, 1))
        _columnsIkSdkGk.put("open", TableInfo.Column("open", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkGk: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkGk, "reward", TableInfo.Column("reward", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkGk: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkGk: TableInfo = TableInfo("ik_sdk_gk", _columnsIkSdkGk, _foreignKeysIkSdkGk, _indicesIkSdkGk)
        val _existingIkSdkGk: TableInfo = TableInfo.read(db, "ik_sdk_gk")
        if (!_infoIkSdkGk.equals(_existingIkSdkGk)) {
            // The entity class in this label sits in a different package from the other 22 tables,
            // so the failure text points to that other package.
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_gk(com.dortalor.android.sdk.data.dto.sdk.IKGkAdDto).\n Expected:\n", _infoIkSdkGk, "\n Found:\n", _existingIkSdkGk))
        }
        // Same three-column check, applied to ik_sdk_custom_ncl_config.
        val _columnsIkSdkCustomNclConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsIkSdkCustomNclConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkCustomNclConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkCustomNclConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkCustomNclConfig, "data", TableInfo.Column("data", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkCustomNclConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkCustomNclConfig: TableInfo = TableInfo("ik_sdk_custom_ncl_config", _columnsIkSdkCustomNclConfig, _foreignKeysIkSdkCustomNclConfig, _indicesIkSdkCustomNclConfig)
        val _existingIkSdkCustomNclConfig: TableInfo = TableInfo.read(db, "ik_sdk_custom_ncl_config")
        if (!_infoIkSdkCustomNclConfig.equals(_existingIkSdkCustomNclConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_custom_ncl_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkCustomNCLDto).\n Expected:\n", _infoIkSdkCustomNclConfig, "\n Found:\n", _existingIkSdkCustomNclConfig))
        }
        // Same five-column check, applied to ik_sdk_mrec_config.
        val _columnsIkSdkMrecConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkMrecConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkMrecConfig.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkMrecConfig.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkMrecConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkMrecConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkMrecConfig, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkMrecConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkMrecConfig: TableInfo = TableInfo("ik_sdk_mrec_config", _columnsIkSdkMrecConfig, _foreignKeysIkSdkMrecConfig, _indicesIkSdkMrecConfig)
        val _existingIkSdkMrecConfig: TableInfo = TableInfo.read(db, "ik_sdk_mrec_config")
        if (!_infoIkSdkMrecConfig.equals(_existingIkSdkMrecConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_mrec_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkMRECDto).\n Expected:\n", _infoIkSdkMrecConfig, "\n Found:\n", _existingIkSdkMrecConfig))
        }
        // Same five-column check, applied to ik_sdk_banner_inline_config.
        val _columnsIkSdkBannerInlineConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkBannerInlineConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkBannerInlineConfig.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkBannerInlineConfig.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkBannerInlineConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkBannerInlineConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkBannerInlineConfig, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkBannerInlineConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkBannerInlineConfig: TableInfo = TableInfo("ik_sdk_banner_inline_config", _columnsIkSdkBannerInlineConfig, _foreignKeysIkSdkBannerInlineConfig, _indicesIkSdkBannerInlineConfig)
        val _existingIkSdkBannerInlineConfig: TableInfo = TableInfo.read(db, "ik_sdk_banner_inline_config")
        if (!_infoIkSdkBannerInlineConfig.equals(_existingIkSdkBannerInlineConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_banner_inline_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerInlineDto).\n Expected:\n", _infoIkSdkBannerInlineConfig, "\n Found:\n", _existingIkSdkBannerInlineConfig))
        }
        // Same five-column check, applied to ik_sdk_banner_cl_config.
        val _columnsIkSdkBannerClConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkBannerClConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkBannerClConfig.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkBannerClConfig.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkBannerClConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkBannerClConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkBannerClConfig, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkBannerClConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkBannerClConfig: TableInfo = TableInfo("ik_sdk_banner_cl_config", _columnsIkSdkBannerClConfig, _foreignKeysIkSdkBannerClConfig, _indicesIkSdkBannerClConfig)
        val _existingIkSdkBannerClConfig: TableInfo = TableInfo.read(db, "ik_sdk_banner_cl_config")
        if (!_infoIkSdkBannerClConfig.equals(_existingIkSdkBannerClConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_banner_cl_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseDto).\n Expected:\n", _infoIkSdkBannerClConfig, "\n Found:\n", _existingIkSdkBannerClConfig))
        }
        // Same five-column check, applied to ik_sdk_native_fs_config.
        val _columnsIkSdkNativeFsConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkNativeFsConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkNativeFsConfig.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkNativeFsConfig.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkNativeFsConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkNativeFsConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkNativeFsConfig, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkNativeFsConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkNativeFsConfig: TableInfo = TableInfo("ik_sdk_native_fs_config", _columnsIkSdkNativeFsConfig, _foreignKeysIkSdkNativeFsConfig, _indicesIkSdkNativeFsConfig)
        val _existingIkSdkNativeFsConfig: TableInfo = TableInfo.read(db, "ik_sdk_native_fs_config")
        if (!_infoIkSdkNativeFsConfig.equals(_existingIkSdkNativeFsConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_native_fs_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeFullScreenDto).\n Expected:\n", _infoIkSdkNativeFsConfig, "\n Found:\n", _existingIkSdkNativeFsConfig))
        }
        // Same five-column check, applied to ik_sdk_audio_icon, whose table name has no config
        // suffix.
        val _columnsIkSdkAudioIcon: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkAudioIcon.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkAudioIcon.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkAudioIcon.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkAudioIcon.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkAudioIcon: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkAudioIcon, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkAudioIcon: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkAudioIcon: TableInfo = TableInfo("ik_sdk_audio_icon", _columnsIkSdkAudioIcon, _foreignKeysIkSdkAudioIcon, _indicesIkSdkAudioIcon)
        val _existingIkSdkAudioIcon: TableInfo = TableInfo.read(db, "ik_sdk_audio_icon")
        if (!_infoIkSdkAudioIcon.equals(_existingIkSdkAudioIcon)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_audio_icon(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkAudioIconDto).\n Expected:\n", _infoIkSdkAudioIcon, "\n Found:\n", _existingIkSdkAudioIcon))
        }
        // Same five-column check, applied to ik_sdk_banner_cl_custom.
        val _columnsIkSdkBannerClCustom: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkBannerClCustom.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkBannerClCustom.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkBannerClCustom.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkBannerClCustom.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkBannerClCustom: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkBannerClCustom, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkBannerClCustom: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkBannerClCustom: TableInfo = TableInfo("ik_sdk_banner_cl_custom", _columnsIkSdkBannerClCustom, _foreignKeysIkSdkBannerClCustom, _indicesIkSdkBannerClCustom)
        val _existingIkSdkBannerClCustom: TableInfo = TableInfo.read(db, "ik_sdk_banner_cl_custom")
        if (!_infoIkSdkBannerClCustom.equals(_existingIkSdkBannerClCustom)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_banner_cl_custom(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseCustomDto).\n Expected:\n", _infoIkSdkBannerClCustom, "\n Found:\n", _existingIkSdkBannerClCustom))
        }
        // Same five-column check, applied to ik_sdk_reward_inter_config.
        val _columnsIkSdkRewardInterConfig: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsIkSdkRewardInterConfig.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkRewardInterConfig.put("loadMode", TableInfo.Column("loadMode", "TEXT", false, 0, null, 1))
        _columnsIkSdkRewardInterConfig.put("maxQueue", TableInfo.Column("maxQueue", "INTEGER", false, 0, null, 1))
        _columnsIkSdkRewardInterConfig.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkRewardInterConfig: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkRewardInterConfig, "adapters", TableInfo.Column("adapters", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkRewardInterConfig: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkRewardInterConfig: TableInfo = TableInfo("ik_sdk_reward_inter_config", _columnsIkSdkRewardInterConfig, _foreignKeysIkSdkRewardInterConfig, _indicesIkSdkRewardInterConfig)
        val _existingIkSdkRewardInterConfig: TableInfo = TableInfo.read(db, "ik_sdk_reward_inter_config")
        if (!_infoIkSdkRewardInterConfig.equals(_existingIkSdkRewardInterConfig)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_reward_inter_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardInterDto).\n Expected:\n", _infoIkSdkRewardInterConfig, "\n Found:\n", _existingIkSdkRewardInterConfig))
        }
        // Last of the 23 checks, the three-column shape applied to ik_sdk_hp5_config. A table
        // added to createAllTables needs its own block before the final return, or it is never
        // checked.
        val _columnsIkSdkHp5Config: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsIkSdkHp5Config.put("idAuto", TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1))
        _columnsIkSdkHp5Config.put("label", TableInfo.Column("label", "TEXT", false, 0, null, 1))
        val _foreignKeysIkSdkHp5Config: HashSet<TableInfo.ForeignKey> = ColumnSetBuilder.putColumnAndCreateSet(_columnsIkSdkHp5Config, "data", TableInfo.Column("data", "TEXT", false, 0, null, 1), 0)
        val _indicesIkSdkHp5Config: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoIkSdkHp5Config: TableInfo = TableInfo("ik_sdk_hp5_config", _columnsIkSdkHp5Config, _foreignKeysIkSdkHp5Config, _indicesIkSdkHp5Config)
        val _existingIkSdkHp5Config: TableInfo = TableInfo.read(db, "ik_sdk_hp5_config")
        if (!_infoIkSdkHp5Config.equals(_existingIkSdkHp5Config)) {
            return RoomOpenHelper.ValidationResult(false, TableMismatchMessages.format("ik_sdk_hp5_config(com.dortalor.android.sdk.data.dto.sdk.data.IKSdkHp5Dto).\n Expected:\n", _infoIkSdkHp5Config, "\n Found:\n", _existingIkSdkHp5Config))
        }
        // Reached only when all 23 tables matched their expectations. The null message goes with
        // the valid result.
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
