/*
 * Concrete Room database behind SuggestionsDatabase. createOpenHelper wires RoomOpenHelper
 * callbacks that create, validate and drop the RecommandedWords table; onOpen then keeps the live
 * handle and starts the invalidation tracker, which watches that table for writes. The DAO is
 * built lazily once, and clearAllTables must run off the main thread, where it empties the table
 * in a transaction before compacting the file.
 */
package com.helper.language.database.sugggestns

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
public class SuggestionsDatabase_Impl : SuggestionsDatabase() {
  /**
   * Built on the first call to getSuggestedWordDao and then reused, so every caller shares one DAO
   * instance.
   */
  private val _suggestedWordsDao: Lazy<SuggestedWordsDao> = lazy {
    SuggestedWordsDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 passed to Delegate is the schema version, matching @Database(version = 1).
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecommandedWords` (`words` TEXT NOT NULL, PRIMARY KEY(`words`))")
        // room_master_table stores the identity hash that RoomOpenHelper checks on each later
        // open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef2934985d2338d86c39fe5ce1a3b812')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `RecommandedWords`")
        // Copied to a local so the null check and the loop see the same list; each callback is
        // told that the data was destroyed.
        val callbacks = mCallbacks
        if (callbacks != null) {
          for (_i in callbacks.indices) {
            callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val callbacks = mCallbacks
        if (callbacks != null) {
          for (_i in callbacks.indices) {
            callbacks[_i].onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Stored first so the database object holds the open connection before the tracker and
        // callbacks run.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val callbacks = mCallbacks
        if (callbacks != null) {
          for (_i in callbacks.indices) {
            callbacks[_i].onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes FTS sync triggers before migrating; this schema declares no FTS tables.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo from the entity and compares it with what TableInfo.read
      // finds in the file; any difference fails with a message showing both.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsRecommandedWords: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(1)
        // Arguments: name, type, notNull=true, primaryKeyPosition=1 (first key column), no default
        // value.
        _columnsRecommandedWords.put("words", TableInfo.Column("words", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecommandedWords: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRecommandedWords: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRecommandedWords: TableInfo = TableInfo("RecommandedWords", _columnsRecommandedWords, _foreignKeysRecommandedWords, _indicesRecommandedWords)
        val _existingRecommandedWords: TableInfo = TableInfo.read(db, "RecommandedWords")
        if (!_infoRecommandedWords.equals(_existingRecommandedWords)) {
          return RoomOpenHelper.ValidationResult(false, """
              |RecommandedWords(com.helper.language.database.sugggestns.RecommandedWords).
              | Expected:
              |""".trimMargin() + _infoRecommandedWords + """
              |
              | Found:
              |""".trimMargin() + _existingRecommandedWords)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "ef2934985d2338d86c39fe5ce1a3b812", "2aec79ca231dfa526581695329b2b99a")
    // The file name comes from config.name; the factory in config decides how the helper is built.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.Companion.builder(config.context)
        .name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // There are no shadow or view tables, so only RecommandedWords is tracked for change
    // notifications.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecommandedWords")
  }

  public override fun clearAllTables() {
    // Throws on the main thread because the delete and VACUUM below block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `RecommandedWords`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint writes logged pages into the main file, and VACUUM then shrinks it;
      // VACUUM is skipped while an outer transaction is still open, since SQLite refuses it inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(SuggestedWordsDao::class.java, SuggestedWordsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Version 1 has no auto-migrations, so this method and getAutoMigrations return empty
   * collections.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    return HashSet<Class<out AutoMigrationSpec>>()
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    return Arrays.asList<Migration>()
  }

  public override fun getSuggestedWordDao(): SuggestedWordsDao = _suggestedWordsDao.value
}
