/*
 * Runs one write of a Conversation on the DAO's Room database inside its own transaction, choosing
 * insert, delete or update by type. Each branch begins a transaction, passes the entity to one of
 * the DAO's adapters, marks the transaction successful and ends it in a finally block. If the
 * adapter throws, the success mark is skipped and the work is rolled back. Insert returns the row
 * id boxed as a Long; delete and update return the Kotlin Unit instance.
 */
package dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation;

public final class ConversationWriteTask implements Callable {
    // 0 inserts, 1 deletes, anything else updates the conversation.
    public final int type;
    public final ConversationDaoImpl conversationDao;
    public final Conversation conversation;

    public ConversationWriteTask(ConversationDaoImpl conversationDao, Conversation conversation, int type) {
        this.type = type;
        this.conversationDao = conversationDao;
        this.conversation = conversation;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                final ConversationDaoImpl conversationDao = this.conversationDao;
                RoomDatabase roomDatabase = conversationDao.database;
                roomDatabase.beginTransaction();
                try {
                    // The inserter binds an id of 0 as NULL. The value returned is the row id the
                    // insert produced, not the entity's own id field.
                    long id = conversationDao.conversationInserter.insertAndReturnId(this.conversation);
                    roomDatabase.setTransactionSuccessful();
                    return Long.valueOf(id);
                } finally {
                    roomDatabase.endTransaction();
                }
            case 1:
                final ConversationDaoImpl conversationDao2 = this.conversationDao;
                RoomDatabase roomDatabase2 = conversationDao2.database;
                roomDatabase2.beginTransaction();
                try {
                    conversationDao2.conversationDeleter.handle(this.conversation);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
            default:
                final ConversationDaoImpl conversationDao3 = this.conversationDao;
                RoomDatabase roomDatabase3 = conversationDao3.database;
                roomDatabase3.beginTransaction();
                try {
                    conversationDao3.conversationUpdater.handle(this.conversation);
                    roomDatabase3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase3.endTransaction();
                }
        }
    }
}
