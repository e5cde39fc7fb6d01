/*
 * Implements the translation history and favorite phrase DAO on Room. Suspend writes go through
 * CoroutinesRoom.execute with a callable or task object that is given this DAO. Reads either
 * return LiveData, which Room's invalidation tracker re-runs when the named table changes, or run
 * synchronously over a cursor. The adapters and shared statements are built once in init from the
 * same database. Blocking methods check they are not inside a suspending transaction, run each
 * write in its own transaction, and hand every acquired statement back in a finally block.
 */
package app.history

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import dao.EntityDeleterUpdater
import dao.EntityInserter
import dao.FavoriteStatementTask
import dao.QueryTask
import dao.SharedStatement
import translate.all.language.translator.cameratranslator.db.AppDatabase_Impl
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao
import translate.all.language.translator.cameratranslator.db.entities.FavPhrases
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory

@Suppress("unchecked_cast")
internal class TranslationHistoryDaoImpl(val __db: AppDatabase_Impl) : TranslationHistoryDao {
  val __insertAdapterOfTranslationHistory: EntityInserter

  val __insertAdapterOfFavPhrases: EntityInserter

  val __deleteAdapterOfTranslationHistory: EntityDeleterUpdater

  val __updateAdapterOfTranslationHistory: EntityDeleterUpdater

  val __preparedStmtOfDeleteFavPhrase: SharedStatement

  val __preparedStmtOfDeleteAllTranslationHistory: SharedStatement

  val __preparedStmtOfUpdateTranslation: SharedStatement

  val __preparedStmtOfDeleteAllFav: SharedStatement

  /**
   * Runs once per DAO instance, so every call below shares these eight objects instead of building
   * new ones.
   */
  init {
    this.__insertAdapterOfTranslationHistory =
        EntityInserter(__db, 2)
    this.__insertAdapterOfFavPhrases =
        EntityInserter(__db, 3)
    this.__deleteAdapterOfTranslationHistory = EntityDeleterUpdater(__db, 3)
    this.__updateAdapterOfTranslationHistory = EntityDeleterUpdater(__db, 4)
    this.__preparedStmtOfDeleteFavPhrase = SharedStatement(__db, 5)
    this.__preparedStmtOfDeleteAllTranslationHistory = SharedStatement(__db, 6)
    this.__preparedStmtOfUpdateTranslation = SharedStatement(__db, 7)
    this.__preparedStmtOfDeleteAllFav = SharedStatement(__db, 8)
  }

  /**
   * insert, update and delete use the same HistoryWriteCallable with this DAO and the entity,
   * differing only in the integer (2, 1, 0); the true flag makes Room run the callable inside a
   * transaction.
   */
  public override suspend fun insert(obj: TranslationHistory): Long = CoroutinesRoom.execute(__db,
      true, HistoryWriteCallable(this, obj, 2))

  public override suspend fun update(obj: TranslationHistory): Unit = CoroutinesRoom.execute(__db,
      true, HistoryWriteCallable(this, obj, 1))

  public override suspend fun insertFavPhrase(obj: FavPhrases): Long = CoroutinesRoom.execute(__db,
      true, QueryTask(2, this, obj)) as Long

  public override suspend fun deleteFavPhrase(phrasesID: Int): Unit = CoroutinesRoom.execute(__db,
      true, FavoriteStatementTask(phrasesID, 2, this)) as Unit

  /**
   * Has no body of its own: it calls the interface's default implementation with the list
   * unchanged.
   */
  public override suspend fun deleteAllRecord(list: List<TranslationHistory>):
      Unit = super.deleteAllRecord(list)

  public override suspend fun delete(obj: TranslationHistory): Unit = CoroutinesRoom.execute(__db,
      true, HistoryWriteCallable(this, obj, 0))

  /**
   * Blocking, not suspend; if executeUpdateDelete throws, endTransaction runs without
   * setTransactionSuccessful, so the transaction rolls back and nothing is deleted.
   */
  public override fun deleteAllTranslationHistory() {
    this.__db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = this.__preparedStmtOfDeleteAllTranslationHistory.acquire()
    this.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      this.__db.setTransactionSuccessful()
    } finally {
      this.__db.endTransaction()
      // Released in finally, after endTransaction, so the shared statement is handed back even
      // when the delete throws.
      this.__preparedStmtOfDeleteAllTranslationHistory.release(_stmt)
    }
  }

  public override fun deleteAllFav() {
    this.__db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = this.__preparedStmtOfDeleteAllFav.acquire()
    this.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      this.__db.setTransactionSuccessful()
    } finally {
      this.__db.endTransaction()
      this.__preparedStmtOfDeleteAllFav.release(_stmt)
    }
  }

  /**
   * Binds txt to the first placeholder and translation to the second, so both must match; for
   * example, ("hello", "hola") finds only a row with exactly those two values.
   */
  public override suspend fun getHistoryId(txt: String, translation: String): Int? {
    val _statement: RoomSQLiteQuery
    _statement = RoomSQLiteQuery.acquire("SELECT id FROM TranslationHistory WHERE text = ? AND translation =? ", 2)
    if (txt == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, txt)
    }
    if (translation == null) {
      _statement.bindNull(2)
    } else {
      _statement.bindString(2, translation)
    }
    // Passing the signal lets Room cancel the running query if the calling coroutine is cancelled;
    // false means no transaction is opened for this read.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, HistoryQueryCallable(this, _statement, 1))
  }

  /**
   * The LiveData re-runs this newest-date-first query each time the TranslationHistory table is
   * invalidated.
   */
  public override fun getAllTransHistory(): LiveData<List<TranslationHistory>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM TranslationHistory ORDER BY date DESC", 0)
    return this.__db.invalidationTracker.createLiveData(arrayOf("TranslationHistory"), false,
        HistoryQueryCallable(this, _statement, 0))
  }

  /**
   * Watches the same table as getAllTransHistory, so any write to TranslationHistory refreshes
   * this filtered list too.
   */
  public override fun getFavoriteTranslations(): LiveData<List<TranslationHistory>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM TranslationHistory WHERE fav = 1 ORDER BY date DESC", 0)
    return this.__db.invalidationTracker.createLiveData(arrayOf("TranslationHistory"), false,
        HistoryQueryCallable(this, _statement, 2))
  }

  /**
   * categoryId is bound as a long; for example, 4 yields every FavPhrases row with cat_id = 4,
   * refreshed whenever FavPhrases changes.
   */
  public override fun getFavoritePhrases(categoryId: Int): LiveData<List<FavPhrases>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM FavPhrases WHERE cat_id = ?", 1)
    var _argIndex: Int
    _argIndex = 1
    _statement.bindLong(_argIndex, categoryId.toLong())
    return this.__db.invalidationTracker.createLiveData(arrayOf("FavPhrases"), false,
        HistoryQueryCallable(this, _statement, 3))
  }

  /**
   * Synchronous lookup that reads only column 0 of the first row: it returns null when no row
   * matches or the id is NULL, and if several rows match, only the first row's id is returned.
   */
  public override fun getFavoritePhrase(phrases: String): Int? {
    val _statement: RoomSQLiteQuery
    _statement = RoomSQLiteQuery.acquire("SELECT id FROM FavPhrases WHERE fav_translation = ?", 1)
    if (phrases == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, phrases)
    }
    val _cursorIndexOfResult: Int
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      _cursorIndexOfResult = 0
      val _result: Int?
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _result = null
        } else {
          _result = _cursor.getInt(_cursorIndexOfResult)
        }
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Binds favId to the first placeholder and transId to the second, then runs the shared statement
   * in its own transaction, the same way the delete methods do.
   */
  public override fun updateTranslation(favId: Int, transId: Int) {
    this.__db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = this.__preparedStmtOfUpdateTranslation.acquire()
    var _argIndex: Int
    _argIndex = 1
    _stmt.bindLong(_argIndex, favId.toLong())
    _argIndex = 2
    _stmt.bindLong(_argIndex, transId.toLong())
    this.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      this.__db.setTransactionSuccessful()
    } finally {
      this.__db.endTransaction()
      this.__preparedStmtOfUpdateTranslation.release(_stmt)
    }
  }
}
