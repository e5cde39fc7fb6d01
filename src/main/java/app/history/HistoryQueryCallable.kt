/*
 * Turns one Room statement into a result by type. The cursor is read inside try and closed in
 * finally, whichever branch returns or throws. Column indexes are looked up by name before any row
 * is read, so a missing column fails before the list is built.
 */
package app.history

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable
import translate.all.language.translator.cameratranslator.db.entities.FavPhrases
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory

/**
 * The history DAO's reads, chosen by type: 0 and 2 list TranslationHistory rows, 1 reads one id
 * (null when no row matches), 3 lists FavPhrases rows. Types 0, 2 and 3 back LiveData, which runs
 * the query again on each table change, so their statement is released only when the callable is
 * collected; type 1 runs once and releases it after reading.
 */
@Suppress("unchecked_cast")
internal class HistoryQueryCallable<T>(
  val dao: TranslationHistoryDaoImpl,
  val statement: RoomSQLiteQuery,
  val type: Int
) : Callable<T> {
  public override fun call(): T {
    val _cursor: Cursor = query(dao.__db, statement, false, null)
    try {
      when (type) {
        1 -> {
          // Reads column 0 of the first row; an empty cursor and a NULL in that column both give
          // null, so no matching id returns null instead of throwing.
          val _result: Int? = if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getInt(0) else null
          // The cast to T is unchecked, so a caller expecting a type other than Int? fails only
          // later, at its own use of the value.
          return _result as T
        }
        3 -> {
          // The names tie this code to the column names in the query; a renamed column makes
          // getColumnIndexOrThrow throw IllegalArgumentException here.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCatUd: Int = getColumnIndexOrThrow(_cursor, "cat_id")
          val _cursorIndexOfFavTrans: Int = getColumnIndexOrThrow(_cursor, "fav_translation")
          // Sized to the row count up front; no rows gives an empty list, never null.
          val _result: MutableList<FavPhrases> = ArrayList(_cursor.count)
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while (_cursor.moveToNext()) {
            _result.add(FavPhrases(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfCatUd),
                _cursor.getString(_cursorIndexOfFavTrans)))
          }
          return _result as T
        }
        else -> {
          // Every type other than 1 and 3, unknown values included, maps rows to
          // TranslationHistory.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfTranslation: Int = getColumnIndexOrThrow(_cursor, "translation")
          val _cursorIndexOfSourceLanguage: Int = getColumnIndexOrThrow(_cursor, "sourceLanguage")
          val _cursorIndexOfSourceCode: Int = getColumnIndexOrThrow(_cursor, "sourceCode")
          val _cursorIndexOfResultLanguage: Int = getColumnIndexOrThrow(_cursor, "resultLanguage")
          val _cursorIndexOfResultCode: Int = getColumnIndexOrThrow(_cursor, "resultCode")
          val _cursorIndexOfFav: Int = getColumnIndexOrThrow(_cursor, "fav")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfSelected: Int = getColumnIndexOrThrow(_cursor, "selected")
          val _result: MutableList<TranslationHistory> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            // selected is stored as an integer and read as a flag: 0 gives false, and any other
            // value, such as 1 or 2, gives true.
            _result.add(TranslationHistory(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfText),
                _cursor.getString(_cursorIndexOfTranslation), _cursor.getString(_cursorIndexOfSourceLanguage),
                _cursor.getString(_cursorIndexOfSourceCode), _cursor.getString(_cursorIndexOfResultLanguage),
                _cursor.getString(_cursorIndexOfResultCode), _cursor.getInt(_cursorIndexOfFav),
                _cursor.getLong(_cursorIndexOfDate), _cursor.getInt(_cursorIndexOfSelected) != 0))
          }
          return _result as T
        }
      }
    } finally {
      // Closing happens on every path, including the returns inside the when, and before the
      // one-shot statement is released.
      _cursor.close()
      if (type == 1) {
        statement.release()
      }
    }
  }

  /**
   * Finalizers run at the garbage collector's discretion, so for these types the release may come
   * late or not at all before the process ends.
   */
  protected fun finalize() {
    if (type != 1) {
      statement.release()
    }
  }
}
