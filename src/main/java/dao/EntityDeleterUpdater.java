/*
 * Binds entity fields to the delete and update statements Room runs for ConversationMessages,
 * Conversation and TranslationHistory rows. The type picks both the SQL text in createQuery and
 * the matching bind layout. Room's adapter prepares the statement from createQuery and calls bind
 * for each entity it handles. The cast in each bind case must therefore match the table named in
 * that type's query, or it fails with ClassCastException. Types 0, 1 and 3 are deletes keyed by
 * id; type 2 and any other value are full-row updates.
 */
package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation;
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages;
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory;

public final class EntityDeleterUpdater extends EntityDeletionOrUpdateAdapter {
    // Selects which delete or update statement this adapter runs.
    public final int type;

    public EntityDeleterUpdater(RoomDatabase database, int type) {
        super(database);
        this.type = type;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // Parameter indexes here follow the placeholder order of the same type's query, so a
        // change to a column list in createQuery needs the same change here.
        switch (this.type) {
            case 0:
                statement.bindLong(1, ((ConversationMessages) value).getId());
                return;
            case 1:
                statement.bindLong(1, ((Conversation) value).getId());
                return;
            case 2:
                Conversation entity = (Conversation) value;
                // Index 1 fills SET id and index 7 fills WHERE id with the same getId value. For a
                // Conversation with id 5, the row with id 5 is rewritten and keeps id 5.
                statement.bindLong(1, entity.getId());
                // Each nullable text column goes through bindNull when its getter returns null, so
                // bindString only ever receives a non-null string.
                if (entity.getSourceLangName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSourceLangName());
                }
                if (entity.getTransLangName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTransLangName());
                }
                if (entity.getMessage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getMessage());
                }
                if (entity.getTranslation() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTranslation());
                }
                statement.bindLong(6, entity.getTimeStamp());
                statement.bindLong(7, entity.getId());
                return;
            case 3:
                statement.bindLong(1, ((TranslationHistory) value).getId());
                return;
            default:
                TranslationHistory entity2 = (TranslationHistory) value;
                statement.bindLong(1, entity2.getId());
                if (entity2.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity2.getText());
                }
                if (entity2.getTranslation() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity2.getTranslation());
                }
                if (entity2.getSourceLanguage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity2.getSourceLanguage());
                }
                if (entity2.getSourceCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity2.getSourceCode());
                }
                if (entity2.getResultLanguage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity2.getResultLanguage());
                }
                if (entity2.getResultCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity2.getResultCode());
                }
                // fav and date are bound as longs and selected as 1 or 0, so a selected entry
                // stores 1.
                statement.bindLong(8, entity2.getFav());
                statement.bindLong(9, entity2.getDate());
                statement.bindLong(10, entity2.getSelected() ? 1L : 0L);
                // Index 11 is the WHERE id and repeats the value at index 1, which keeps the
                // update on the entity's own row.
                statement.bindLong(11, entity2.getId());
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.type) {
            case 0:
                return "DELETE FROM `ConversationMessages` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `Conversation` WHERE `id` = ?";
            case 2:
                // UPDATE OR ABORT makes a constraint violation abort this statement with an error
                // rather than silently skipping the row.
                return "UPDATE OR ABORT `Conversation` SET `id` = ?,`sourceLangName` = ?,`transLangName` = ?,`message` = ?,`translation` = ?,`timeStamp` = ? WHERE `id` = ?";
            case 3:
                return "DELETE FROM `TranslationHistory` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `TranslationHistory` SET `id` = ?,`text` = ?,`translation` = ?,`sourceLanguage` = ?,`sourceCode` = ?,`resultLanguage` = ?,`resultCode` = ?,`fav` = ?,`date` = ?,`selected` = ? WHERE `id` = ?";
        }
    }
}
