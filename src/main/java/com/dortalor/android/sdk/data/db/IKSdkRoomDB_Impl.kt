/*
 * Implements IKSdkRoomDB by wiring Room's open helper, invalidation tracker and DAO. When the
 * database file is opened, RoomOpenHelper uses IKSdkSchemaDelegate to create or validate the
 * schema against the two identity hashes. The invalidation tracker is given all twenty-three table
 * names so that observers learn of writes to any of them. commonAdsDao builds a single
 * IKSdkDbDAOImpl that all callers share. The companion functions and the public
 * internalInitInvalidationTracker override let the delegate, which sits outside this class, reach
 * Room's protected mCallbacks and mDatabase.
 */
package com.dortalor.android.sdk.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.dortalor.sdk.ik_sdk.repository.IKSdkDbDAOImpl

import app.db.schema.IKSdkSchemaDelegate

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class IKSdkRoomDB_Impl : IKSdkRoomDB() {
  @Volatile
  private var _commonAdsDao: IKSdkDbDAOImpl? = null


  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Identity hash and legacy identity hash of the schema
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, IKSdkSchemaDelegate(this),
        "8ec4afb944caabdf932547187821713f", "7ffd7303c0bf1f0a414ea0802f1840e2")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    // The factory comes from the configuration, so a factory set on the Room builder replaces the
    // default SQLite helper.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    // There are no FTS shadow tables and no views, so both maps are empty.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ik_sdk_user_billing_config",
        "ik_sdk_data_o_lc", "ik_prod_first_config", "ik_sdk_open_config", "ik_sdk_banner_config",
        "ik_sdk_native_config", "ik_sdk_default_config", "ik_sdk_reward_config", "ik_sdk_inter_config",
        "ik_prod_open_config", "ik_prod_widget_config", "ik_prod_inter_config", "ik_prod_reward_config",
        "ik_sdk_gk", "ik_sdk_custom_ncl_config", "ik_sdk_mrec_config", "ik_sdk_banner_inline_config",
        "ik_sdk_banner_cl_config", "ik_sdk_native_fs_config", "ik_sdk_audio_icon",
        "ik_sdk_banner_cl_custom", "ik_sdk_reward_inter_config", "ik_sdk_hp5_config")
  }

  /**
   * Must run off the main thread, because assertNotMainThread throws otherwise.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All deletes share one transaction, so if any statement throws, endTransaction rolls back
      // every table.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `ik_sdk_user_billing_config`")
      _db.execSQL("DELETE FROM `ik_sdk_data_o_lc`")
      _db.execSQL("DELETE FROM `ik_prod_first_config`")
      _db.execSQL("DELETE FROM `ik_sdk_open_config`")
      _db.execSQL("DELETE FROM `ik_sdk_banner_config`")
      _db.execSQL("DELETE FROM `ik_sdk_native_config`")
      _db.execSQL("DELETE FROM `ik_sdk_default_config`")
      _db.execSQL("DELETE FROM `ik_sdk_reward_config`")
      _db.execSQL("DELETE FROM `ik_sdk_inter_config`")
      _db.execSQL("DELETE FROM `ik_prod_open_config`")
      _db.execSQL("DELETE FROM `ik_prod_widget_config`")
      _db.execSQL("DELETE FROM `ik_prod_inter_config`")
      _db.execSQL("DELETE FROM `ik_prod_reward_config`")
      _db.execSQL("DELETE FROM `ik_sdk_gk`")
      _db.execSQL("DELETE FROM `ik_sdk_custom_ncl_config`")
      _db.execSQL("DELETE FROM `ik_sdk_mrec_config`")
      _db.execSQL("DELETE FROM `ik_sdk_banner_inline_config`")
      _db.execSQL("DELETE FROM `ik_sdk_banner_cl_config`")
      _db.execSQL("DELETE FROM `ik_sdk_native_fs_config`")
      _db.execSQL("DELETE FROM `ik_sdk_audio_icon`")
      _db.execSQL("DELETE FROM `ik_sdk_banner_cl_custom`")
      _db.execSQL("DELETE FROM `ik_sdk_reward_inter_config`")
      _db.execSQL("DELETE FROM `ik_sdk_hp5_config`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Forces the write-ahead log back into the main file so that VACUUM can reclaim the freed
      // pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction; if the caller held an outer transaction,
      // endTransaction closed only the nested one, and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * The DAO needs no converters beyond those declared on the database.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(IKSdkDbDAO::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * There are no auto-migrations, so Room receives an empty spec set and an empty migration list.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Double-checked locking: the first call takes the lock and creates the DAO, and later calls
   * return the cached instance without locking. If two threads enter together, the second one
   * finds the field already set inside the lock and reuses that instance.
   */
  public override fun commonAdsDao(): IKSdkDbDAO {
    val _existing = _commonAdsDao
    if (_existing != null) {
      return _existing
    }
    synchronized(this) {
      if (_commonAdsDao == null) {
        _commonAdsDao = IKSdkDbDAOImpl(this)
      }
      return _commonAdsDao!!
    }
  }

  /**
   * Room's own delegate is an inner class; IKSdkSchemaDelegate sits outside, so it reaches the
   * protected members through these.
   */
  public override fun internalInitInvalidationTracker(db: SupportSQLiteDatabase) {
    super.internalInitInvalidationTracker(db)
  }

  companion object {
    /**
     * Returns the callbacks registered on the Room builder, or null when none were added.
     */
    @JvmStatic
    fun getCallbacks(database: IKSdkRoomDB_Impl): List<Callback>? = database.mCallbacks

    @JvmStatic
    fun setDatabase(database: IKSdkRoomDB_Impl, db: SupportSQLiteDatabase) {
      // Room's open path assigns mDatabase before it initialises the invalidation tracker, which
      // relies on this connection.
      database.mDatabase = db
    }
  }
}
