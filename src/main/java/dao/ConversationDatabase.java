/*
 * Keeps ConversationMessages rows in the Room database, alongside the conversation DAO. Inserting
 * or deleting one message, and deleting every message of one conversation by its id, run as
 * suspending transactional tasks through CoroutinesRoom.execute. Deleting all messages is a
 * blocking transaction on the caller's thread. The messages of one conversation come back as
 * LiveData, which the invalidation tracker refreshes on any change to the ConversationMessages
 * table.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationChatDao;
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages;

/**
 * Room implementation of ConversationChatDao. The writes run through MessageWriteTask and
 * FavoriteStatementTask, the message list through QueryTask type 0.
 */
public final class ConversationDatabase implements ConversationChatDao {
    public final RoomDatabase database;
    public final EntityInserter messageInserter;
    public final EntityDeleterUpdater messageDeleter;
    // Deletes the messages of one conversation.
    public final SharedStatement sharedStatement;
    public final SharedStatement deleteAllStatement;

    public ConversationDatabase(RoomDatabase database) {
        this.database = database;
        this.messageInserter = new EntityInserter(database, 0);
        this.messageDeleter = new EntityDeleterUpdater(database, 0);
        this.sharedStatement = new SharedStatement(database, 0);
        this.deleteAllStatement = new SharedStatement(database, 1);
    }

    @Override
    public Object insert(ConversationMessages conversationMessages, Continuation<? super Unit> continuation) {
        // MessageWriteTask type 0 inserts the message; the continuation resumes with Unit, so
        // unlike the conversation insert no row id comes back.
        return CoroutinesRoom.execute(this.database, true, new MessageWriteTask(this, conversationMessages, 0), continuation);
    }

    @Override
    public LiveData<List<ConversationMessages>> getAllConversationMessages(int id) {
        // The query has one placeholder, so it is acquired with the count 1; ascending id lists
        // the smallest id first.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM ConversationMessages where conversation_id = ? ORDER BY id ASC", 1);
        // bindLong takes a 1-based index, and the int id widens to long.
        statement.bindLong(1, id);
        // Invalidation covers the whole table, so a message written to any conversation runs this
        // query again, not only a change under this id.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"ConversationMessages"}, false, new QueryTask(0, this, statement));
    }

    @Override
    public void deleteAllConversationMessages() {
        // Blocking, so it must not run inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // The statement is taken before the transaction begins and handed back in finally, whether
        // or not the delete throws.
        final SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // endTransaction commits only after this mark; otherwise the delete is rolled back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public Object delete(ConversationMessages conversationMessages, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new MessageWriteTask(this, conversationMessages, 1), continuation);
    }

    @Override
    public Object deleteUserConversationMessages(int conversationId, Continuation<? super Unit> continuation) {
        // FavoriteStatementTask gets type 0 here, and the conversation DAO uses the same class
        // with type 1 to delete one conversation.
        return CoroutinesRoom.execute(this.database, true, new FavoriteStatementTask(conversationId, 0, this), continuation);
    }
}
