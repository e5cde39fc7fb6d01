/*
 * Runs a single-parameter shared statement for one id in its own transaction and returns the
 * Kotlin Unit instance. Each branch acquires the statement, binds the id and executes it as an
 * update or delete, then marks success. In a finally block it ends the transaction before
 * releasing the statement back to its holder.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.history.TranslationHistoryDaoImpl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Binds id to the first placeholder of a shared statement held by target and runs it in a
 * transaction. Type 0 expects a ConversationDatabase, 1 a ConversationDaoImpl, and anything else a
 * TranslationHistoryDaoImpl; any other target makes the cast fail.
 */
public final class FavoriteStatementTask implements Callable {
    // Selects which DAO the target is and which of its statements runs.
    public final int type;
    /**
     * Holds the DAO or database object whose shared statement and RoomDatabase the chosen branch
     * uses.
     */
    public final Object target;
    /**
     * Bound to placeholder 1 as a long; it is the only value this task binds.
     */
    public final int id;

    public FavoriteStatementTask(int id, int type, Object target) {
        this.type = type;
        this.target = target;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0: {
                final ConversationDatabase database = (ConversationDatabase) this.target;
                final SharedSQLiteStatement statement = database.sharedStatement;
                // The acquired statement is released only in the finally block, after the
                // transaction ends, so a failing execute still returns it to the shared statement.
                final SupportSQLiteStatement acquire = statement.acquire();
                acquire.bindLong(1, this.id);
                final RoomDatabase roomDatabase = database.database;
                roomDatabase.beginTransaction();
                try {
                    // The row count from executeUpdateDelete is dropped, so an id that matches no
                    // row still commits and returns Unit.
                    acquire.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // An exception from execute skips setTransactionSuccessful, so ending here
                    // rolls the transaction back.
                    roomDatabase.endTransaction();
                    statement.release(acquire);
                }
            }
            case 1: {
                final ConversationDaoImpl conversationDao = (ConversationDaoImpl) this.target;
                final SharedSQLiteStatement statement = conversationDao.conversationStatement;
                final SupportSQLiteStatement acquire = statement.acquire();
                acquire.bindLong(1, this.id);
                final RoomDatabase roomDatabase = conversationDao.database;
                roomDatabase.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                    statement.release(acquire);
                }
            }
            default: {
                final TranslationHistoryDaoImpl historyDao = (TranslationHistoryDaoImpl) this.target;
                final SharedSQLiteStatement statement = historyDao.get__preparedStmtOfDeleteFavPhrase();
                final SupportSQLiteStatement acquire = statement.acquire();
                acquire.bindLong(1, this.id);
                final RoomDatabase roomDatabase = historyDao.get__db();
                roomDatabase.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                    statement.release(acquire);
                }
            }
        }
    }
}
