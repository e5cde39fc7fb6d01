/*
 * Keeps Conversation rows in the Room database. The four suspending calls (insert, delete, update
 * and delete by id) each wrap a task object in CoroutinesRoom.execute, which runs it in a
 * transaction and resumes the caller's continuation. The two bulk deletes run as blocking
 * transactions through the private execute helper. The list query is served as LiveData from the
 * invalidation tracker, which runs QueryTask again each time the Conversation table changes. Every
 * statement and adapter helper is built once in the constructor against the same database and
 * shared by all calls.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationDao;
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation;

/**
 * Room implementation of ConversationDao. The writes run through ConversationWriteTask and
 * FavoriteStatementTask, the list through QueryTask type 1.
 */
public final class ConversationDaoImpl implements ConversationDao {
    public final RoomDatabase database;
    public final EntityInserter conversationInserter;
    public final EntityDeleterUpdater conversationDeleter;
    public final EntityDeleterUpdater conversationUpdater;
    // Deletes one conversation by id.
    public final SharedStatement conversationStatement;
    public final SharedStatement deleteAllMessagesStatement;
    public final SharedStatement deleteAllConversationsStatement;

    /**
     * Each helper is bound to this database with its own type number and built only here, so every
     * call reuses the same helper instances.
     */
    public ConversationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.conversationInserter = new EntityInserter(database, 1);
        this.conversationDeleter = new EntityDeleterUpdater(database, 1);
        this.conversationUpdater = new EntityDeleterUpdater(database, 2);
        this.conversationStatement = new SharedStatement(database, 2);
        this.deleteAllMessagesStatement = new SharedStatement(database, 3);
        this.deleteAllConversationsStatement = new SharedStatement(database, 4);
    }

    @Override
    public Object insert(Conversation conversation, Continuation<? super Long> continuation) {
        // The true flag has Room run the task in a transaction; ConversationWriteTask type 0 is
        // the insert, and its Long result is what resumes the continuation.
        return CoroutinesRoom.execute(this.database, true, new ConversationWriteTask(this, conversation, 0), continuation);
    }

    @Override
    public LiveData<List<Conversation>> getAllConversation() {
        // The query has no bind arguments, hence the count 0; ordering by id DESC lists the
        // largest id first.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Conversation ORDER BY id DESC", 0);
        // Only the Conversation table is observed, and false means the query does not run inside a
        // transaction; QueryTask type 1 produces the list each time the table is invalidated.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"Conversation"}, false, new QueryTask(1, this, statement));
    }

    @Override
    public void deleteAllConversations() {
        // This is a blocking call, so it must run off the main thread and outside any suspending
        // transaction, which execute asserts.
        execute(this.deleteAllConversationsStatement);
    }

    @Override
    public Object deleteUserConversation(int id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new FavoriteStatementTask(id, 1, this), continuation);
    }

    @Override
    public Object delete(Conversation conversation, Continuation<? super Unit> continuation) {
        // This is the same task class as insert, with type 1 for the delete and type 2 for the
        // update below.
        return CoroutinesRoom.execute(this.database, true, new ConversationWriteTask(this, conversation, 1), continuation);
    }

    @Override
    public Object updateConversation(Conversation conversation, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new ConversationWriteTask(this, conversation, 2), continuation);
    }

    @Override
    public void deleteAllConversationMessages() {
        execute(this.deleteAllMessagesStatement);
    }

    // Runs a statement without arguments in its own transaction; blocking, so not in a suspending one.
    private void execute(SharedSQLiteStatement statement) {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in finally, so the
        // shared statement goes back even when the update throws.
        final SupportSQLiteStatement acquire = statement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back instead of committing it.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            statement.release(acquire);
        }
    }
}
