/*
 * Room data access for the bookmark table. Adapters bind Favourites fields to fixed SQL, and each
 * write runs in its own transaction on the calling thread. Reads turn cursor rows back into
 * Favourites through one shared readAll. getAllBookmarks returns a Flow that runs its query again
 * whenever the bookmark table changes, while checkWordExist is a one-shot blocking lookup. Every
 * write and blocking read first asserts that it is not inside a suspending transaction.
 */
package com.helper.language.database.dic.fav

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class FavDao_Impl(
  private val __db: RoomDatabase,
) : FavDao {
  /**
   * Binds word, response and time to the three placeholders in that order; OR REPLACE makes an
   * insert that hits a constraint conflict overwrite the stored row instead of failing.
   */
  private val __insertionAdapterOfFavourites: EntityInsertionAdapter<Favourites> = object :
      EntityInsertionAdapter<Favourites>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `bookmark` (`word`,`response`,`time`) VALUES (?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Favourites) {
      statement.bindString(1, entity.word)
      statement.bindString(2, entity.response)
      statement.bindLong(3, entity.time)
    }
  }

  /**
   * A delete matches on word alone, so the other fields of the Favourites passed in are ignored.
   */
  private val __deletionAdapterOfFavourites: EntityDeletionOrUpdateAdapter<Favourites> = object :
      EntityDeletionOrUpdateAdapter<Favourites>(__db) {
    protected override fun createQuery(): String = "DELETE FROM `bookmark` WHERE `word` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Favourites) {
      statement.bindString(1, entity.word)
    }
  }

  /**
   * The transaction commits only if setTransactionSuccessful is reached; an exception from the
   * adapter ends it rolled back.
   */
  public override fun insert(bookmark: Favourites) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfFavourites.insert(bookmark)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * handle removes the row whose word matches; a word with no row changes nothing.
   */
  public override fun delete(bookmark: Favourites) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfFavourites.handle(bookmark)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The statement is acquired once and reused by every rerun; ORDER BY time is ascending, so the
   * oldest bookmark comes first.
   */
  public override fun getAllBookmarks(): Flow<List<Favourites>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM bookmark ORDER BY time", 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("bookmark"), object : Callable<List<Favourites>> {
      public override fun call(): List<Favourites> = readAll(query(__db, _statement, false, null))

      // The flow runs the query again on each change, so the statement lives as long as it does.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * LIMIT 1 plus firstOrNull gives null when the word has no bookmark; the statement goes back to
   * the pool in finally, even when reading throws.
   */
  public override fun checkWordExist(word: String): Favourites? {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM bookmark as fav WHERE fav.word = ? LIMIT 1", 1)
    _statement.bindString(1, word)
    __db.assertNotSuspendingTransaction()
    try {
      return readAll(query(__db, _statement, false, null)).firstOrNull()
    } finally {
      _statement.release()
    }
  }

  /**
   * Builds one placeholder per word, so two words give IN (?,?), then binds the words in list
   * order starting at index 1.
   */
  public override fun deleteList(selectedItems: List<String>) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM bookmark  WHERE word  IN (")
    appendPlaceholders(_stringBuilder, selectedItems.size)
    _stringBuilder.append(")")
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_stringBuilder.toString())
    var _argIndex: Int = 1
    for (_item: String in selectedItems) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    // Runs inside a transaction like the other writes and commits only when executeUpdateDelete
    // returns without throwing.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  // Reads every row of the cursor and closes it.
  private fun readAll(_cursor: Cursor): List<Favourites> {
    try {
      // Throws IllegalArgumentException before any row is read if one of the three columns is
      // missing from the cursor.
      val _cursorIndexOfWord: Int = getColumnIndexOrThrow(_cursor, "word")
      val _cursorIndexOfResponse: Int = getColumnIndexOrThrow(_cursor, "response")
      val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
      // Sized from the cursor's row count, so the list never has to grow while rows are added.
      val _result: MutableList<Favourites> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(Favourites(_cursor.getString(_cursorIndexOfWord), _cursor.getString(_cursorIndexOfResponse),
            _cursor.getLong(_cursorIndexOfTime)))
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * No type converters are needed, because every column maps to a String or a Long.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
