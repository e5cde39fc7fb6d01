/*
 * Concrete Room database that builds the SQLite open helper, the table-change tracker and the DAO
 * objects for AppDatabase. Opening goes through RoomOpenHelper, which passes the create and open
 * steps to AppDatabaseOpenDelegate. That delegate works on this instance through the internal
 * properties below. Each DAO is built once, on first request, and shares this database.
 */
package translate.all.language.translator.cameratranslator.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.ConversationDaoImpl
import dao.ConversationDatabase
import app.ads3.AppDatabaseOpenDelegate
import app.history.TranslationHistoryDaoImpl
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationChatDao
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationDao
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * lazy uses its default synchronized mode, so callers on different threads still get a single
   * DAO instance.
   */
  private val _transHistoryDao: Lazy<TranslationHistoryDao> = lazy {
    TranslationHistoryDaoImpl(this)
  }

  private val _conversationDao: Lazy<ConversationDao> = lazy {
    ConversationDaoImpl(this)
  }

  private val _conversationChatDao: Lazy<ConversationChatDao> = lazy {
    ConversationDatabase(this)
  }

  /**
   * AppDatabaseOpenDelegate is not a RoomDatabase subclass, so it reaches these protected members
   * through here.
   */
  internal val callbacks: List<Callback>?
    get() = mCallbacks

  /**
   * Writes go straight into RoomDatabase's mDatabase field, which Room also reads to tell whether
   * the database is open.
   */
  internal var openedDatabase: SupportSQLiteDatabase?
    get() = mDatabase
    set(value) {
      mDatabase = value
    }

  public override fun internalInitInvalidationTracker(db: SupportSQLiteDatabase): Unit =
      super.internalInitInvalidationTracker(db)

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        AppDatabaseOpenDelegate(this), "5ca060675d3f2b6ffab54a452ce4591f",
        "d26f73e775edc9790d6cd8616a8bec12")
    // config.name comes from the builder; a null name makes the SQLite helper keep the database in
    // memory.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).apply {
      name(config.name)
      callback(_openCallback)
    }.build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Tracking all four tables lets LiveData queries re-run after writes. Both maps stay empty
   * because there are no FTS shadow tables or views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "TranslationHistory",
        "Conversation", "ConversationMessages", "FavPhrases")
  }

  public override fun clearAllTables() {
    // This must run off the main thread. All four deletes share one transaction, so either every
    // table is cleared or none is.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `TranslationHistory`")
      _db.execSQL("DELETE FROM `Conversation`")
      _db.execSQL("DELETE FROM `ConversationMessages`")
      _db.execSQL("DELETE FROM `FavPhrases`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction closes, a full WAL checkpoint copies the deletions into the main
      // file. VACUUM is rejected by SQLite inside a transaction, so it runs only when no outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * No DAO needs a type converter, so each one maps to an empty list.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(TranslationHistoryDao::class.java, emptyList())
    _typeConvertersMap.put(ConversationDao::class.java, emptyList())
    _typeConvertersMap.put(ConversationChatDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * Version 1 has no auto-migrations, so both the spec set and the migration list come back empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun transHistory(): TranslationHistoryDao = _transHistoryDao.value

  public override fun conversation(): ConversationDao = _conversationDao.value

  public override fun conversationChat(): ConversationChatDao = _conversationChatDao.value
}
