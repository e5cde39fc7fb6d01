/*
 * Inserts or deletes one ConversationMessages row through the adapters held by a
 * ConversationDatabase. Each write runs in its own transaction, which commits only if the adapter
 * call returns. Both branches return the Kotlin Unit instance, so callers get no row id or count
 * back.
 */
package dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages;

public final class MessageWriteTask implements Callable {
    // 0 inserts the message, anything else deletes it.
    public final int type;
    public final ConversationDatabase conversationDatabase;
    public final ConversationMessages messages;

    public MessageWriteTask(ConversationDatabase conversationDatabase, ConversationMessages messages, int type) {
        this.type = type;
        this.conversationDatabase = conversationDatabase;
        this.messages = messages;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                final ConversationDatabase database = this.conversationDatabase;
                RoomDatabase roomDatabase = database.database;
                roomDatabase.beginTransaction();
                try {
                    // insert, unlike insertAndReturnId, returns no id, so a message inserted with
                    // id 0 never learns from this task the key it was stored under.
                    database.messageInserter.insert(this.messages);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                final ConversationDatabase database2 = this.conversationDatabase;
                RoomDatabase roomDatabase2 = database2.database;
                roomDatabase2.beginTransaction();
                try {
                    database2.messageDeleter.handle(this.messages);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
