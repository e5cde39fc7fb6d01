/*
 * Room data access for the recent table, with a bookmark flag column and a reusable update
 * statement for it. Inserts, single deletes, list deletes and flag updates each run in their own
 * transaction on the calling thread. getAllRecent is a Flow that runs again on any change to
 * recent, newest first, while getWord is a blocking lookup. A shared readAll turns cursor rows
 * into Recentt and closes the cursor.
 */
package com.helper.language.database.dic.history

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class RecentsDao_Impl(
  private val __db: RoomDatabase,
) : RecentsDao {
  /**
   * Binds word, response, bookmark and time in that order, widening the Int bookmark flag to a
   * Long for SQLite.
   */
  private val __insertionAdapterOfRecentt: EntityInsertionAdapter<Recentt> = object :
      EntityInsertionAdapter<Recentt>(__db) {
    // IGNORE keeps the row already stored for the word.
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `recent` (`word`,`response`,`bookmark`,`time`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Recentt) {
      statement.bindString(1, entity.word)
      statement.bindString(2, entity.response)
      statement.bindLong(3, entity.bookmark.toLong())
      statement.bindLong(4, entity.time)
    }
  }

  /**
   * Matches on word only, so the rest of the Recentt passed in is ignored.
   */
  private val __deletionAdapterOfRecentt: EntityDeletionOrUpdateAdapter<Recentt> = object :
      EntityDeletionOrUpdateAdapter<Recentt>(__db) {
    protected override fun createQuery(): String = "DELETE FROM `recent` WHERE `word` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Recentt) {
      statement.bindString(1, entity.word)
    }
  }

  /**
   * SharedSQLiteStatement reuses one compiled update while it is free; every acquire must be
   * paired with the release in update's outer finally.
   */
  private val __preparedStmtOfUpdate: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "UPDATE recent SET bookmark =? WHERE word = ?"
  }

  public override fun insert(recent: Recentt) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfRecentt.insert(recent)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteSingle(recent: Recentt) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfRecentt.handle(recent)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Sets the flag on every row for the word; an unknown word matches nothing and changes no row.
   */
  public override fun update(word: String, bookmark: Int) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdate.acquire()
    // Placeholder 1 is the new flag and placeholder 2 the word, matching their order in the SQL.
    _stmt.bindLong(1, bookmark.toLong())
    _stmt.bindString(2, word)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // Released in the outer finally, so the statement is handed back even when the transaction
      // throws.
      __preparedStmtOfUpdate.release(_stmt)
    }
  }

  /**
   * DESC puts the latest time first; the flow runs the query again whenever the recent table
   * changes.
   */
  public override fun getAllRecent(): Flow<List<Recentt>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM recent ORDER BY time DESC", 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("recent"), object : Callable<List<Recentt>> {
      public override fun call(): List<Recentt> = readAll(query(__db, _statement, false, null))

      // The flow runs the query again on each change, so the statement lives as long as it does.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * There is no LIMIT, so every row for the word is read and all but the first are dropped; the
   * result is null when there is none.
   */
  public override fun getWord(word: String): Recentt? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM recent WHERE word =?", 1)
    _statement.bindString(1, word)
    __db.assertNotSuspendingTransaction()
    try {
      return readAll(query(__db, _statement, false, null)).firstOrNull()
    } finally {
      _statement.release()
    }
  }

  /**
   * Uses one placeholder per word, bound in list order: ["a", "b"] gives IN (?,?) with 1 bound to
   * a and 2 to b.
   */
  public override fun deleteList(selectedItems: List<String>) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM recent  WHERE word  IN (")
    appendPlaceholders(_stringBuilder, selectedItems.size)
    _stringBuilder.append(")")
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_stringBuilder.toString())
    var _argIndex: Int = 1
    for (_item: String in selectedItems) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  // Reads every row of the cursor and closes it.
  private fun readAll(_cursor: Cursor): List<Recentt> {
    try {
      val _cursorIndexOfWord: Int = getColumnIndexOrThrow(_cursor, "word")
      val _cursorIndexOfResponse: Int = getColumnIndexOrThrow(_cursor, "response")
      val _cursorIndexOfBookmark: Int = getColumnIndexOrThrow(_cursor, "bookmark")
      val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
      val _result: MutableList<Recentt> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        // The bookmark column is read back as an Int, the type that insert and update bind it
        // from.
        _result.add(Recentt(_cursor.getString(_cursorIndexOfWord), _cursor.getString(_cursorIndexOfResponse),
            _cursor.getInt(_cursorIndexOfBookmark), _cursor.getLong(_cursorIndexOfTime)))
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * No converters are needed, because every column is a String, an Int or a Long.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
