/*
 * Stores and prefix-searches the RecommandedWords table. Inserts go through one OR REPLACE adapter
 * inside a transaction, and getSuggestedWords reads matching rows synchronously on the caller's
 * thread.
 */
package com.helper.language.database.sugggestns

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class SuggestedWordsDao_Impl(
  private val __db: RoomDatabase,
) : SuggestedWordsDao {
  /**
   * The table has a single column; an insert that hits a constraint conflict replaces the stored
   * row instead of failing.
   */
  private val __insertionAdapterOfRecommandedWords: EntityInsertionAdapter<RecommandedWords> = object :
      EntityInsertionAdapter<RecommandedWords>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `RecommandedWords` (`words`) VALUES (?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: RecommandedWords) {
      statement.bindString(1, entity.words)
    }
  }

  /**
   * The whole list is inserted in one transaction, so an exception partway through leaves none of
   * it stored.
   */
  public override fun insertSuggestedWords(suggestedWords: List<RecommandedWords>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfRecommandedWords.insert(suggestedWords)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insertSuggestedWord(suggestedWord: RecommandedWords) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfRecommandedWords.insert(suggestedWord)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * LIKE ? || '%' is a prefix match, so "ap" finds "apple" and "apply"; SQLite's LIKE ignores
   * ASCII case, and a % or _ in the query acts as a wildcard.
   */
  public override fun getSuggestedWords(query: String): List<RecommandedWords> {
    val _statement: RoomSQLiteQuery =
        RoomSQLiteQuery.acquire("SELECT * FROM RecommandedWords WHERE words LIKE ? || '%'", 1)
    _statement.bindString(1, query)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfWords: Int = getColumnIndexOrThrow(_cursor, "words")
      val _result: MutableList<RecommandedWords> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        _result.add(RecommandedWords(_cursor.getString(_cursorIndexOfWords)))
      }
      return _result
    } finally {
      _cursor.close()
      // The statement goes back to the pool only after the cursor is closed, and both happen in
      // finally.
      _statement.release()
    }
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
