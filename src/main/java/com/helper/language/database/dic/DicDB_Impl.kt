/*
 * Implements DicDB by building the SQLite open helper whose delegate creates, drops, opens and
 * validates the `recent` and `bookmark` tables, and by handing out one lazily built DAO per table.
 * Room calls createOpenHelper when the database is built. On first open the delegate creates both
 * tables and stores the identity hash. On later opens it checks each live table against the
 * expected column layout. onOpen records the open connection and starts invalidation tracking for
 * the two tables. clearAllTables, the converter map and the empty auto-migration results complete
 * what RoomDatabase requires.
 */
package com.helper.language.database.dic

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.helper.language.database.dic.fav.FavDao
import com.helper.language.database.dic.fav.FavDao_Impl
import com.helper.language.database.dic.history.RecentsDao
import com.helper.language.database.dic.history.RecentsDao_Impl

import java.util.HashMap
import java.util.HashSet

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class DicDB_Impl : DicDB() {
  /**
   * Each DAO is built on first access and reused after that; lazy's default synchronized mode
   * gives concurrent first readers the same single instance.
   */
  private val _recentsDao: Lazy<RecentsDao> = lazy {
    RecentsDao_Impl(this)
  }

  private val _favDao: Lazy<FavDao> = lazy {
    FavDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // `word` alone is the primary key of each table, so a word can appear at most once per
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent` (`word` TEXT NOT NULL, `response` TEXT NOT NULL, `bookmark` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`word`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`word` TEXT NOT NULL, `response` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`word`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The stored identity hash lets later opens detect a schema that differs from this code
        // without a migration.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9f58e07b6359de4f1fabe3743ee2d476')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `recent`")
        db.execSQL("DROP TABLE IF EXISTS `bookmark`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).javaClass
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is set before the tracker is initialised and before user callbacks run, so
        // both see the open connection.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes any full-text-search sync triggers before migrations touch the tables.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsRecent: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        // Column arguments are name, type, not-null flag, primary-key position, default value and
        // origin. `word` has position 1 as the only key column, and every other column has 0.
        _columnsRecent.put("word", TableInfo.Column("word", "TEXT", true, 1, null, 1))
        _columnsRecent.put("response", TableInfo.Column("response", "TEXT", true, 0, null, 1))
        _columnsRecent.put("bookmark", TableInfo.Column("bookmark", "INTEGER", true, 0, null, 1))
        _columnsRecent.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, 1))
        val _foreignKeysRecent: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRecent: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRecent: TableInfo = TableInfo("recent", _columnsRecent, _foreignKeysRecent,
            _indicesRecent)
        // TableInfo.read inspects the live table. Equality compares columns, foreign keys and
        // indices, so any difference, such as a column that has become nullable, fails validation
        // with an Expected/Found message.
        val _existingRecent: TableInfo = TableInfo.read(db, "recent")
        if (!_infoRecent.equals(_existingRecent)) {
          return RoomOpenHelper.ValidationResult(false, """
              |recent(com.helper.language.database.dic.history.Recentt).
              | Expected:
              |""".trimMargin() + _infoRecent + """
              |
              | Found:
              |""".trimMargin() + _existingRecent)
        }
        val _columnsBookmark: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        _columnsBookmark.put("word", TableInfo.Column("word", "TEXT", true, 1, null, 1))
        _columnsBookmark.put("response", TableInfo.Column("response", "TEXT", true, 0, null, 1))
        _columnsBookmark.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, 1))
        val _foreignKeysBookmark: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesBookmark: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBookmark: TableInfo = TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark,
            _indicesBookmark)
        val _existingBookmark: TableInfo = TableInfo.read(db, "bookmark")
        if (!_infoBookmark.equals(_existingBookmark)) {
          return RoomOpenHelper.ValidationResult(false, """
              |bookmark(com.helper.language.database.dic.fav.Favourites).
              | Expected:
              |""".trimMargin() + _infoBookmark + """
              |
              | Found:
              |""".trimMargin() + _existingBookmark)
        }
        // Both tables matched, so opening continues.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "9f58e07b6359de4f1fabe3743ee2d476", "6bca0ca01037f08c7f11b3ce01997e46")
    val _builder: SupportSQLiteOpenHelper.Configuration.Builder =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
    _builder.name(config.name)
    _builder.callback(_openCallback)
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = _builder.build()
    // The factory supplied in the config picks the SQLite implementation; this method only
    // provides the database name and the callback.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * The two empty maps mean there are no shadow tables and no views, so only `recent` and
   * `bookmark` are observed for changes.
   */
  public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mapOf(), mapOf(), "recent", "bookmark")

  public override fun clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Both deletes run in one transaction, so a failure leaves both tables intact.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `recent`")
      _db.execSQL("DELETE FROM `bookmark`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint and VACUUM reclaim the freed space.
      // VACUUM is skipped while an outer transaction is still open, because SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can match
   * them against converters given on the builder.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val __typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    __typeConvertersMap.put(com.helper.language.database.dic.history.RecentsDao::class.java,
        com.helper.language.database.dic.history.RecentsDao_Impl.getRequiredConverters())
    __typeConvertersMap.put(com.helper.language.database.dic.fav.FavDao::class.java,
        com.helper.language.database.dic.fav.FavDao_Impl.getRequiredConverters())
    return __typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val __autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return __autoMigrationSpecsSet
  }

  /**
   * No auto migrations exist at version 1, so the spec set and the migration list are both empty.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override val recentDao: RecentsDao
    get() = _recentsDao.value

  public override val bookmarkDao: FavDao
    get() = _favDao.value
}
