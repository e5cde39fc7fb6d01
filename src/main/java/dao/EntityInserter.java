/*
 * Binds entity fields to the INSERT OR REPLACE statements Room runs for ConversationMessages,
 * Conversation, TranslationHistory and FavPhrases. The type picks both the SQL in createQuery and
 * the bind layout that fills its placeholders in order. Room prepares the statement from
 * createQuery and calls bind for every entity inserted through this adapter, so each case's cast
 * must match its table. Type 0 is messages, 1 conversations, 2 history, and any other value
 * favourite phrases.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import translate.all.language.translator.cameratranslator.db.entities.FavPhrases;
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation;
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages;
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory;

public final class EntityInserter extends EntityInsertionAdapter {
    // Selects which entity table this adapter inserts into.
    public final int type;

    public EntityInserter(RoomDatabase database, int type) {
        super(database);
        this.type = type;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // Bind indexes must track the column list in the same type's query. Index 1 is id in every
        // case, followed by the remaining columns in the order the SQL lists them.
        switch (this.type) {
            case 0:
                ConversationMessages entity = (ConversationMessages) value;
                statement.bindLong(1, entity.getId());
                // conversation_id is bound as a plain long with no null check, unlike the text
                // columns that follow it.
                statement.bindLong(2, entity.getConversation_id());
                if (entity.getText() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getText());
                }
                if (entity.getTranslation() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTranslation());
                }
                if (entity.getResultCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getResultCode());
                }
                if (entity.getSourceCode() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSourceCode());
                }
                // getType fills the userType column, the seventh in the query, so the entity field
                // and the column have different names.
                statement.bindLong(7, entity.getType());
                statement.bindLong(8, entity.getTimeStamp());
                return;
            case 1:
                Conversation entity2 = (Conversation) value;
                statement.bindLong(1, entity2.getId());
                if (entity2.getSourceLangName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity2.getSourceLangName());
                }
                if (entity2.getTransLangName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity2.getTransLangName());
                }
                if (entity2.getMessage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity2.getMessage());
                }
                if (entity2.getTranslation() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity2.getTranslation());
                }
                // Conversation has five value columns after id, so binding stops at index 6 with
                // the timestamp.
                statement.bindLong(6, entity2.getTimeStamp());
                return;
            case 2:
                TranslationHistory entity3 = (TranslationHistory) value;
                statement.bindLong(1, entity3.getId());
                if (entity3.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity3.getText());
                }
                if (entity3.getTranslation() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity3.getTranslation());
                }
                if (entity3.getSourceLanguage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity3.getSourceLanguage());
                }
                if (entity3.getSourceCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity3.getSourceCode());
                }
                if (entity3.getResultLanguage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity3.getResultLanguage());
                }
                if (entity3.getResultCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity3.getResultCode());
                }
                statement.bindLong(8, entity3.getFav());
                statement.bindLong(9, entity3.getDate());
                // selected is stored as 1 or 0, matching how the history update statement binds
                // it.
                statement.bindLong(10, entity3.getSelected() ? 1L : 0L);
                return;
            default:
                FavPhrases entity4 = (FavPhrases) value;
                statement.bindLong(1, entity4.getId());
                // getCatUd supplies the cat_id column and getFavTrans the fav_translation column,
                // so the SQL names and the getter names differ.
                statement.bindLong(2, entity4.getCatUd());
                if (entity4.getFavTrans() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity4.getFavTrans());
                }
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.type) {
            case 0:
                // nullif(?, 0) turns a bound id of 0 into NULL before the insert, and any other id
                // is kept. OR REPLACE removes an existing row that conflicts on a unique or
                // primary key before inserting the new one.
                return "INSERT OR REPLACE INTO `ConversationMessages` (`id`,`conversation_id`,`text`,`translation`,`resultCode`,`sourceCode`,`userType`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `Conversation` (`id`,`sourceLangName`,`transLangName`,`message`,`translation`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `TranslationHistory` (`id`,`text`,`translation`,`sourceLanguage`,`sourceCode`,`resultLanguage`,`resultCode`,`fav`,`date`,`selected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            default:
                // For example, a FavPhrases with id 0 and cat id 3 inserts (NULL, 3, its text).
                // One with id 9 writes id 9 and, under OR REPLACE, removes any existing row it
                // conflicts with.
                return "INSERT OR REPLACE INTO `FavPhrases` (`id`,`cat_id`,`fav_translation`) VALUES (nullif(?, 0),?,?)";
        }
    }
}
