/*
 * Wraps one adapter call in begin, mark-successful and end; endTransaction in finally always runs
 * and commits only when setTransactionSuccessful was reached.
 */
package app.history

import java.util.concurrent.Callable
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory

/**
 * Runs a single history insert, update or delete in its own transaction. type 2 inserts and
 * returns the new row id as a Long, 1 updates, anything else deletes; those two return Unit.
 */
@Suppress("unchecked_cast")
internal class HistoryWriteCallable<T>(
  val dao: TranslationHistoryDaoImpl,
  val history: TranslationHistory,
  val type: Int
) : Callable<T> {
  public override fun call(): T {
    dao.__db.beginTransaction()
    try {
      val _result: Any = when (type) {
        2 -> dao.__insertAdapterOfTranslationHistory.insertAndReturnId(history)
        // handle returns an affected-row count, which let discards, so update and delete both
        // yield Unit.
        1 -> dao.__updateAdapterOfTranslationHistory.handle(history).let { Unit }
        else -> dao.__deleteAdapterOfTranslationHistory.handle(history).let { Unit }
      }
      // Marked successful only after the write returns, so a write that throws is rolled back.
      dao.__db.setTransactionSuccessful()
      // Unchecked: a type 2 caller must expect Long, any other type Unit.
      return _result as T
    } finally {
      dao.__db.endTransaction()
    }
  }
}
